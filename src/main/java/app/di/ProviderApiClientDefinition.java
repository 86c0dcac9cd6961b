/*
 * Assembles a Retrofit client from three pieces: a base URL taken from the
 * provider_config_base_url string resource, the OkHttpClient bound under the name "Provider", and
 * two converters consulted in the order they are added. The unqualified Moshi binding backs the
 * JSON converter.
 */
package app.di;

import converters.ResponseConverterFactory;
import org.koin.core.qualifier.QualifierKt;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import com.squareup.moshi.Moshi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import app.navigation.DeviceUtils;

public final class ProviderApiClientDefinition extends Lambda implements Function2 {
    public static final ProviderApiClientDefinition instance = new ProviderApiClientDefinition();

    public ProviderApiClientDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeValue, Object paramsValue) {
        Scope single = (Scope)scopeValue;
        ParametersHolder parameters = (ParametersHolder)paramsValue;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit requires the base URL to end in "/"; a resource value without it makes baseUrl
        // throw IllegalArgumentException.
        builder.baseUrl(org.koin.android.ext.koin.ModuleExtKt.androidContext(single).getString(mg.izytv.izytv.R.string.provider_config_base_url));
        Qualifier providerQualifier = QualifierKt.named("Provider");
        // The "Provider" qualifier picks one specific OkHttpClient binding; a different or missing
        // name would resolve another binding or none.
        Object httpClient = single.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), providerQualifier, null);
        builder.client((OkHttpClient)httpClient);
        ResponseConverterFactory responseConverter = new ResponseConverterFactory();
        // Added first, so Retrofit offers each type to ResponseConverterFactory before Moshi.
        // Moshi's factory accepts any type, so moving it ahead would keep this converter from ever
        // being asked.
        builder.addConverterFactory(responseConverter);
        Object jsonAdapters = single.get(Reflection.getOrCreateKotlinClass(Moshi.class), null, null);
        MoshiConverterFactory jsonConverterFactory = MoshiConverterFactory.create((Moshi)jsonAdapters);
        builder.addConverterFactory(jsonConverterFactory);
        return builder.build();
    }
}
