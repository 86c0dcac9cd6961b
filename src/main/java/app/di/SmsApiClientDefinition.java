package app.di;

import app.api.ResponseConverter;
import app.navigation.DeviceUtils;
import app.retrofit.RestClient;
import converter.JsonConverterFactory;
import eu.obvano.data.model.Provider;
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
 * Builds the SMS REST client whose base URL comes from the Provider registered in the container.
 */
public final class SmsApiClientDefinition extends Lambda implements Function2 {
    public static final SmsApiClientDefinition instance = new SmsApiClientDefinition();

    public SmsApiClientDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeValue, Object paramsValue) {
        Scope single = (Scope)scopeValue;
        ParametersHolder parameters = (ParametersHolder)paramsValue;
        Checks.checkNotNullParameter(single, "$this$single");
        Checks.checkNotNullParameter(parameters, "it");
        RestClient.Builder builder = new RestClient.Builder();
        // The Provider is resolved when this singleton is first built, so a later Provider change
        // does not move the base URL.
        Object provider = single.get(Reflection.getOrCreateKotlinClass(Provider.class), null, null);
        builder.baseUrl(((Provider)provider).getSmsUrl());
        Qualifier smsQualifier = DeviceUtils.named("Sms");
        // Uses the Sms qualified HTTP client, which is separate from the Provider qualified one.
        Object httpClient = single.get(Reflection.getOrCreateKotlinClass(HttpClient.class), smsQualifier, null);
        builder.client((HttpClient)httpClient);
        ResponseConverter responseConverter = new ResponseConverter();
        // As in the provider client, ResponseConverter is added before the JSON converter so it is
        // consulted first.
        builder.converterFactories.add(responseConverter);
        Object jsonAdapters = single.get(Reflection.getOrCreateKotlinClass(JsonAdapterRegistry.class), null, null);
        JsonConverterFactory jsonConverterFactory = JsonConverterFactory.create((JsonAdapterRegistry)jsonAdapters);
        builder.converterFactories.add(jsonConverterFactory);
        return builder.build();
    }
}
