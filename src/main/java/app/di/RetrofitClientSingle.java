package app.di;

import app.navigation.DeviceUtils;
import app.retrofit.RestClient;
import kotlin.jvm.internal.Intrinsics;
import converter.JsonConverterFactory;
import kotlin.jvm.functions.Function2;
import http.HttpClient;
import json.JsonAdapterRegistry;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class RetrofitClientSingle extends Lambda implements Function2 {
    public static final RetrofitClientSingle INSTANCE = new RetrofitClientSingle();

    public RetrofitClientSingle() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder parameters = (ParametersHolder) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        RestClient.Builder builder = new RestClient.Builder();

        builder.baseUrl("https://graph.facebook.com/v2.6/");
        Qualifier googleApisName = DeviceUtils.named("GoogleApis");
        HttpClient client = (HttpClient) scope.get(Reflection.getOrCreateKotlinClass(HttpClient.class), googleApisName, null);
        builder.client(client);

        JsonConverterFactory converterFactory = JsonConverterFactory.create((JsonAdapterRegistry) scope.get(Reflection.getOrCreateKotlinClass(JsonAdapterRegistry.class), null, null));
        builder.converterFactories.add(converterFactory);

        return builder.build();
    }
}
