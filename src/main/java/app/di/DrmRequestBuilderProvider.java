package app.di;

import app.navigation.DeviceUtils;
import app.retrofit.RetrofitClient;
import converter.JsonConverterFactory;
import kotlin.jvm.functions.Function2;
import http.HttpClient;
import json.JsonAdapterRegistry;
import org.koin.core.parameter.ParametersHolder;
import qualifiers.QualifierValue;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import support.AppSupport;

public final class DrmRequestBuilderProvider extends Lambda implements Function2 {
    public static final DrmRequestBuilderProvider INSTANCE = new DrmRequestBuilderProvider();

    public DrmRequestBuilderProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        AppSupport.checkNotNullParameter(scope, "$this$single");
        AppSupport.checkNotNullParameter((ParametersHolder) obj2, "it");
        RetrofitClient.Builder builder = new RetrofitClient.Builder();
        QualifierValue qualifier = DeviceUtils.named("WidevineProxy");
        Object client = scope.get(Reflection.getOrCreateKotlinClass(HttpClient.class), qualifier, null);
        builder.client((HttpClient) client);

        JsonAdapterRegistry jsonAdapterRegistry = (JsonAdapterRegistry) scope.get(Reflection.getOrCreateKotlinClass(JsonAdapterRegistry.class), null, null);
        JsonConverterFactory converterFactory = JsonConverterFactory.create(jsonAdapterRegistry);
        builder.converterFactories.add(converterFactory);
        return builder;
    }
}
