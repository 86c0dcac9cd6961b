/*
 * Assembles the OkHttpClient singleton by chaining interceptors, most resolved from the scope and
 * one ResponseCheckInterceptor built here with the shared Moshi instance. OkHttp runs application
 * interceptors in the order they are added for requests and in reverse order for responses. That
 * order therefore decides what each interceptor sees.
 */
package app.di;

import android.content.Context;
import app.auth.RenewSessionInterceptor;
import app.curl.CurlInterceptor;
import app.tvui.TrustAllSslHelper;
import kotlin.jvm.internal.Intrinsics;
import org.koin.android.ext.koin.ModuleExtKt;
import kotlin.jvm.functions.Function2;
import okhttp3.OkHttpClient;
import okhttp3.Interceptor;
import interceptors.RequestHeadersInterceptor;
import interceptors.ResponseCheckInterceptor;
import com.squareup.moshi.Moshi;
import mg.izytv.izytv.R;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import kotlin.text.StringsKt;
import app.navigation.DeviceUtils;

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
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Headers are added first, so every later interceptor, including session renewal and the
        // final CurlInterceptor, sees the finished request.
        builder.addInterceptor((Interceptor) scope.get(Reflection.getOrCreateKotlinClass(RequestHeadersInterceptor.class), null, null));

        builder.addInterceptor((Interceptor) scope.get(Reflection.getOrCreateKotlinClass(RenewSessionInterceptor.class), null, null));

        // Unlike the others, this interceptor is created here rather than resolved; its only
        // dependency from the scope is Moshi.
        final ResponseCheckInterceptor loggingInterceptor = new ResponseCheckInterceptor((Moshi) scope.get(Reflection.getOrCreateKotlinClass(Moshi.class), null, null));
        builder.addInterceptor(loggingInterceptor);

        if (StringsKt.equals("demotvGooglePlayStore", "Launcher", true)) {
            Context context = ModuleExtKt.androidContext(scope);
            if (!context.getResources().getBoolean(R.bool.verify_certificates)) {
                TrustAllSslHelper.trustAllCertificates(builder);
            }
        }
        // Added last, CurlInterceptor sits closest to the network: it sees requests after all
        // earlier changes and sees responses before the other interceptors do.
        builder.addInterceptor((Interceptor) scope.get(Reflection.getOrCreateKotlinClass(CurlInterceptor.class), null, null));

        // build() produces a client from the builder's current settings; later changes to the
        // builder do not reach it.
        OkHttpClient client = builder.build();
        return client;
    }
}
