package app.di;

import app.curl.CurlInterceptor;
import flavor.FlavorUtils;
import http.ApiClient;
import http.RequestInterceptor;
import interceptor.JsonInterceptor;
import json.JsonAdapterRegistry;
import mg.izytv.izytv.R;
import app.navigation.DeviceUtils;
import app.tvui.TrustAllSslHelper;

public final class AuthenticatedHttpClientProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final AuthenticatedHttpClientProvider INSTANCE = new AuthenticatedHttpClientProvider();

    public AuthenticatedHttpClientProvider() {
        super(2);
    }

    @Override
    public Object m(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder parameters = (org.koin.core.parameter.ParametersHolder) arguments;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$single");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        ApiClient.Builder builder = new ApiClient.Builder();
        builder.addInterceptor(new JsonInterceptor((JsonAdapterRegistry) scope.a(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(JsonAdapterRegistry.class), null, null)));
        // Certificate checks may be turned off only for launcher builds
        if (FlavorUtils.matches("acmeGooglePlayStore", "Launcher", true) && !org.koin.android.ext.koin.ModuleExtKt.androidContext(scope).getResources().getBoolean(R.bool.verify_certificates)) {
            TrustAllSslHelper.trustAllCertificates(builder);
        }
        DeviceUtils.applyClientConfig(builder, (RequestInterceptor) scope.a(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CurlInterceptor.class), null, null));
        return new ApiClient(builder);
    }
}
