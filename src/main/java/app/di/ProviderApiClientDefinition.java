package app.di;

import app.api.ResponseConverter;
import app.navigation.DeviceUtils;
import app.retrofit.RestClient;
import converter.JsonConverterFactory;
import helpers.Checks;
import http.HttpClient;
import json.JsonAdapterRegistry;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Builds the REST client for the fixed provider base URL, using the HTTP client registered under
 * the Provider qualifier.
 */
public final class ProviderApiClientDefinition extends Lambda implements Function2 {
    public static final ProviderApiClientDefinition instance = new ProviderApiClientDefinition();

    public ProviderApiClientDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeValue, Object paramsValue) {
        Scope single = (Scope)scopeValue;
        ParametersHolder parameters = (ParametersHolder)paramsValue;
        Checks.checkNotNullParameter(single, "$this$single");
        Checks.checkNotNullParameter(parameters, "it");
        RestClient.Builder builder = new RestClient.Builder();
        builder.baseUrl("https://provider.example/");
        Qualifier providerQualifier = DeviceUtils.named("Provider");
        // Resolution fails if no HttpClient is registered under the Provider name; the unqualified
        // client is not used as a fallback.
        Object httpClient = single.get(Reflection.getOrCreateKotlinClass(HttpClient.class), providerQualifier, null);
        builder.client((HttpClient)httpClient);
        ResponseConverter responseConverter = new ResponseConverter();
        // Converter factories are tried in insertion order, so ResponseConverter gets the first
        // chance before the JSON converter.
        builder.converterFactories.add(responseConverter);
        Object jsonAdapters = single.get(Reflection.getOrCreateKotlinClass(JsonAdapterRegistry.class), null, null);
        JsonConverterFactory jsonConverterFactory = JsonConverterFactory.create((JsonAdapterRegistry)jsonAdapters);
        builder.converterFactories.add(jsonConverterFactory);
        return builder.build();
    }
}
