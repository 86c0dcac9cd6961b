package app.di;

import converters.ResponseConverterFactory;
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
 * Builds the "MwProvider" Retrofit. Its base URL comes from a string resource, not from a resolved
 * Provider.
 */
public final class MwProviderRetrofitFactory extends Lambda implements Function2 {
    public static final MwProviderRetrofitFactory INSTANCE = new MwProviderRetrofitFactory();

    public MwProviderRetrofitFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object $this$single, Object it) {
        ParametersHolder it2 = (ParametersHolder) it;
        SupportFunctions.checkNotNullParameter((Scope) $this$single, "$this$single");
        SupportFunctions.checkNotNullParameter(it2, "it");
        Retrofit.Builder builder = new Retrofit.Builder();
        // The base URL must be a valid absolute URL ending in "/", or build() will throw.
        builder.baseUrl(SupportFunctions.androidContext((Scope) $this$single).getString(mg.izytv.izytv.R.string.api_mw_base));
        OkHttpClient okHttpClient = (OkHttpClient) ((Scope) $this$single).get(Reflection.getOrCreateKotlinClass(OkHttpClient.class),
        		 DeviceUtils.named("MwProvider"), null);
        builder.client((OkHttpClient) okHttpClient);
        ResponseConverterFactory create = new ResponseConverterFactory();
        // Converter order matters. ResponseConverterFactory is consulted before the JSON factory.
        builder.addConverterFactory(create);
        JsonConverterFactory create2 = JsonConverterFactory.create(
                (JsonAdapterRegistry) ((Scope) $this$single).get(Reflection.getOrCreateKotlinClass(JsonAdapterRegistry.class),
                                                                 null,
                                                                 null));
        builder.addConverterFactory(create2);
        return builder.build();
    }

}
