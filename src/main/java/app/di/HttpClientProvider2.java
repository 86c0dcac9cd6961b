/*
 * Builds an OkHttp client whose only interceptor added here is the CurlInterceptor from the Koin
 * scope. It mirrors the authenticated client except that no response-checking interceptor is
 * placed before the CurlInterceptor, so responses are passed on without that check.
 */
package app.di;

import okhttp3.Interceptor;
import app.curl.CurlInterceptor;
import kotlin.text.StringsKt;
import okhttp3.OkHttpClient;
import mg.izytv.izytv.R;
import app.tvui.TrustAllSslHelper;
import app.navigation.DeviceUtils;

public final class HttpClientProvider2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final HttpClientProvider2 INSTANCE = new HttpClientProvider2();

    public HttpClientProvider2() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder parameters = (org.koin.core.parameter.ParametersHolder) arguments;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$single");
        // A null scope or parameter holder makes checkNotNullParameter throw NullPointerException
        // before the builder is created.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Certificate checks may be turned off only for launcher builds
        if (StringsKt.equals("acmeGooglePlayStore", "Launcher", true) && !org.koin.android.ext.koin.ModuleExtKt.androidContext(scope).getResources().getBoolean(R.bool.verify_certificates)) {
            TrustAllSslHelper.trustAllCertificates(builder);
        }
        // The CurlInterceptor comes from its own definition, so the same setup reaches every
        // client that resolves it.
        builder.addInterceptor((Interceptor) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CurlInterceptor.class), null, null));
        return builder.build();
    }
}
