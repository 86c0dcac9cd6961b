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

public final class AuthenticatedHttpClientProvider extends fd.i_2 implements ed.p_2 {
    public static final AuthenticatedHttpClientProvider INSTANCE = new AuthenticatedHttpClientProvider();

    public AuthenticatedHttpClientProvider() {
        super(2);
    }

    @Override
    public Object m(Object receiver, Object arguments) {
        hf.b_2 scope = (hf.b_2) receiver;
        ef.a_2 parameters = (ef.a_2) arguments;
        u7.f_2.s(scope, "$this$single");
        u7.f_2.s(parameters, "it");
        ApiClient.Builder builder = new ApiClient.Builder();
        builder.addInterceptor(new JsonInterceptor((JsonAdapterRegistry) scope.a(fd.s_2.a(JsonAdapterRegistry.class), null, null)));
        // Certificate checks may be turned off only for launcher builds
        if (FlavorUtils.matches("acmeGooglePlayStore", "Launcher", true) && !u7.f_2.l(scope).getResources().getBoolean(R.bool.verify_certificates)) {
            TrustAllSslHelper.trustAllCertificates(builder);
        }
        DeviceUtils.applyClientConfig(builder, (RequestInterceptor) scope.a(fd.s_2.a(CurlInterceptor.class), null, null));
        return new ApiClient(builder);
    }
}
