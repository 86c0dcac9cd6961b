package app.di;

import app.navigation.DeviceUtils;
import app.curl.CurlInterceptor;
import kotlin.jvm.functions.Function2;
import http.HttpClient;
import okhttp3.Interceptor;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import support.AppSupport;

public final class HttpClientProvider extends Lambda implements Function2 {
    public static final HttpClientProvider INSTANCE = new HttpClientProvider();

    public HttpClientProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope qualifier = (Scope) obj;
        AppSupport.checkNotNullParameter(qualifier, "$this$single");
        AppSupport.checkNotNullParameter((ParametersHolder) obj2, "it");
        HttpClient.Builder builder = new HttpClient.Builder();
        Interceptor curlInterceptor = (Interceptor) qualifier.get(Reflection.getOrCreateKotlinClass(CurlInterceptor.class), null, null);
        DeviceUtils.attachInterceptor(builder, curlInterceptor);
        return new HttpClient(builder);
    }
}
