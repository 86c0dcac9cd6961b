/*
 * Koin single that builds a bare OkHttpClient whose only added interceptor is the CurlInterceptor
 * taken from the scope.
 */
package app.di;

import app.curl.CurlInterceptor;
import kotlin.jvm.functions.Function2;
import okhttp3.OkHttpClient;
import okhttp3.Interceptor;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Intrinsics;
import app.navigation.DeviceUtils;

public final class HttpClientProvider extends Lambda implements Function2 {
    public static final HttpClientProvider INSTANCE = new HttpClientProvider();

    public HttpClientProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope qualifier = (Scope) obj;
        Intrinsics.checkNotNullParameter(qualifier, "$this$single");
        Intrinsics.checkNotNullParameter((ParametersHolder) obj2, "it");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The resolved CurlInterceptor is used as an OkHttp Interceptor. build() follows at once
        // and the builder is not kept, so this is the client's whole application interceptor
        // chain.
        Interceptor curlInterceptor = (Interceptor) qualifier.get(Reflection.getOrCreateKotlinClass(CurlInterceptor.class), null, null);
        builder.addInterceptor(curlInterceptor);
        return builder.build();
    }
}
