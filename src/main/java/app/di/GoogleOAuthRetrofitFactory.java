package app.di;

import json.JsonAdapterRegistry;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.navigation.DeviceUtils;
import okhttp3.OkHttpClient;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import retrofit2.Retrofit;
import serialization.JsonConverterFactory;
import support.SupportFunctions;

/**
 * Koin definition lambda that builds the Retrofit instance aimed at the Google OAuth2 token host;
 * one shared INSTANCE is enough because it holds no state.
 */
public final class GoogleOAuthRetrofitFactory extends Lambda implements Function2 {
    public static final GoogleOAuthRetrofitFactory INSTANCE = new GoogleOAuthRetrofitFactory();

    public GoogleOAuthRetrofitFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver$0, Object parameters) {
        Scope receiver$02 = (Scope) receiver$0;
        ParametersHolder parametersHolder = (ParametersHolder) parameters;
        SupportFunctions.checkNotNullParameter(receiver$02, "$this$single");
        SupportFunctions.checkNotNullParameter(parametersHolder, "it");
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit resolves relative endpoint paths against this base, so it must keep its
        // trailing slash.
        builder.baseUrl("https://oauth2.googleapis.com/");
        // Uses the OkHttpClient registered under the "GoogleApis" qualifier rather than the
        // unqualified one, so that client's interceptors and timeouts apply here.
        OkHttpClient okHttpClient = (OkHttpClient) receiver$02.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class),
                DeviceUtils.named("GoogleApis"), null);
        builder.client((OkHttpClient) okHttpClient);
        JsonConverterFactory create = JsonConverterFactory.create(
                (JsonAdapterRegistry) receiver$02.get(Reflection.getOrCreateKotlinClass(JsonAdapterRegistry.class), null, null));
        builder.addConverterFactory(create);
        return builder.build();
    }
}
