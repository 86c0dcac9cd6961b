package app.di;

import android.content.Context;
import app.auth.RenewSessionInterceptor;
import app.curl.CurlInterceptor;
import app.navigation.DeviceUtils;
import app.tvui.TrustAllSslHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import http.HttpClient;
import okhttp3.Interceptor;
import interceptors.RequestInterceptor;
import interceptors.ResponseInterceptor;
import json.JsonAdapterRegistry;
import mg.izytv.izytv.R;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import kotlin.text.StringsKt;

public final class HttpClientSingle extends Lambda implements Function2 {
    public static final HttpClientSingle INSTANCE = new HttpClientSingle();

    public HttpClientSingle() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder parameters = (ParametersHolder) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        HttpClient.Builder builder = new HttpClient.Builder();
        builder.addInterceptor((Interceptor) scope.get(Reflection.getOrCreateKotlinClass(RequestInterceptor.class), null, null));

        builder.addInterceptor((Interceptor) scope.get(Reflection.getOrCreateKotlinClass(RenewSessionInterceptor.class), null, null));

        final ResponseInterceptor loggingInterceptor = new ResponseInterceptor((JsonAdapterRegistry) scope.get(Reflection.getOrCreateKotlinClass(JsonAdapterRegistry.class), null, null));
        builder.addInterceptor(loggingInterceptor);

        if (StringsKt.equals("demotvGooglePlayStore", "Launcher", true)) {
            Context context = Intrinsics.androidContext(scope);
            if (!context.getResources().getBoolean(R.bool.verify_certificates)) {
                TrustAllSslHelper.trustAllCertificates(builder);
            }
        }
        DeviceUtils.attachInterceptor(builder, (Interceptor) scope.get(Reflection.getOrCreateKotlinClass(CurlInterceptor.class), null, null));

        HttpClient client = new HttpClient(builder);
        return client;
    }
}
