/*
 * Koin single that builds an OkHttpClient whose chain adds request headers, session renewal, a
 * response check and curl interceptors, each resolved from the scope.
 */
package app.di;

import org.koin.android.ext.koin.ModuleExtKt;
import app.auth.RenewSessionInterceptor;
import app.tvui.TrustAllSslHelper;
import app.curl.CurlInterceptor;
import kotlin.jvm.functions.Function2;
import okhttp3.OkHttpClient;
import okhttp3.Interceptor;
import interceptors.RequestHeadersInterceptor;
import interceptors.ResponseCheckInterceptor;
import mg.izytv.izytv.R;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.navigation.DeviceUtils;

public final class ServiceRegistryProvider extends Lambda implements Function2 {
    public static final ServiceRegistryProvider INSTANCE = new ServiceRegistryProvider();

    public ServiceRegistryProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope qualifier = (Scope) obj;
        Intrinsics.checkNotNullParameter(qualifier, "$this$single");
        Intrinsics.checkNotNullParameter((ParametersHolder) obj2, "it");

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Application interceptors run in the order they are added. Headers are therefore attached
        // before session renewal sees the request, and renewal sees each response only after the
        // response check has handled it.
        Interceptor requestHeadersInterceptor = (Interceptor) qualifier.get(Reflection.getOrCreateKotlinClass(RequestHeadersInterceptor.class), null, null);
        builder.addInterceptor(requestHeadersInterceptor);

        Interceptor renewSessionInterceptor = (Interceptor) qualifier.get(Reflection.getOrCreateKotlinClass(RenewSessionInterceptor.class), null, null);
        builder.addInterceptor(renewSessionInterceptor);

        Interceptor responseCheckInterceptor = (Interceptor) qualifier.get(Reflection.getOrCreateKotlinClass(ResponseCheckInterceptor.class), null, null);
        builder.addInterceptor(responseCheckInterceptor);

        if (StringsKt.endsWith("exampleGooglePlayStore", "Launcher", true) && !ModuleExtKt.androidContext(qualifier).getResources().getBoolean(R.bool.verify_certificates)) {
            TrustAllSslHelper.trustAllCertificates(builder);
        }

        // Added last, the curl interceptor is the innermost application interceptor. It sees each
        // request after all the earlier interceptors have changed it, and sees each response
        // before they do.
        Interceptor curlInterceptor = (Interceptor) qualifier.get(Reflection.getOrCreateKotlinClass(CurlInterceptor.class), null, null);
        builder.addInterceptor(curlInterceptor);
        return builder.build();
    }
}
