/*
 * Assembles a Retrofit client from three pieces: a base URL from the Provider binding's getSmsUrl,
 * the OkHttpClient named "Sms", and converters that pass responses through
 * ResponseConverterFactory before the Moshi JSON converter.
 */
package app.di;

import converters.ResponseConverterFactory;
import org.koin.core.qualifier.QualifierKt;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;
import eu.obvano.data.model.Provider;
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

public final class SmsApiClientDefinition extends Lambda implements Function2 {
    public static final SmsApiClientDefinition instance = new SmsApiClientDefinition();

    public SmsApiClientDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeValue, Object paramsValue) {
        Scope single = (Scope)scopeValue;
        ParametersHolder parameters = (ParametersHolder)paramsValue;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        Retrofit.Builder builder = new Retrofit.Builder();
        Object provider = single.get(Reflection.getOrCreateKotlinClass(Provider.class), null, null);
        // Read once here, so the built Retrofit keeps this URL even if the Provider later reports
        // another. Retrofit throws IllegalArgumentException when the URL is malformed or does not
        // end in "/".
        builder.baseUrl(((Provider)provider).getSmsUrl());
        Qualifier smsQualifier = QualifierKt.named("Sms");
        // The "Sms" qualifier keeps this client apart from the OkHttpClient named "Provider" that
        // ProviderApiClientDefinition uses.
        Object httpClient = single.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), smsQualifier, null);
        builder.client((OkHttpClient)httpClient);
        ResponseConverterFactory responseConverter = new ResponseConverterFactory();
        // Added before Moshi because Retrofit asks converter factories in order and Moshi's
        // factory accepts any type.
        builder.addConverterFactory(responseConverter);
        Object jsonAdapters = single.get(Reflection.getOrCreateKotlinClass(Moshi.class), null, null);
        MoshiConverterFactory jsonConverterFactory = MoshiConverterFactory.create((Moshi)jsonAdapters);
        builder.addConverterFactory(jsonConverterFactory);
        // build throws if no base URL was set; here baseUrl always runs first.
        return builder.build();
    }
}
