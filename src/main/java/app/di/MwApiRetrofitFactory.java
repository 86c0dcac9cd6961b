/*
 * Builds the Retrofit instance for the Mw calls. Its base URL comes from the Provider resolved out
 * of the Koin scope, not from a resource. It uses the OkHttpClient named Mw and registers two
 * converter factories, the app's ResponseConverterFactory first and Moshi second.
 */
package app.di;

import converters.ResponseConverterFactory;
import eu.obvano.data.model.Provider;
import com.squareup.moshi.Moshi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.QualifierKt;
import okhttp3.OkHttpClient;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;
import kotlin.jvm.internal.Intrinsics;
import app.navigation.DeviceUtils;

public final class MwApiRetrofitFactory extends Lambda implements Function2 {
    public static final MwApiRetrofitFactory INSTANCE = new MwApiRetrofitFactory();

    public MwApiRetrofitFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object $this$single, Object it) {
        ParametersHolder it2 = (ParametersHolder) it;
        Intrinsics.checkNotNullParameter((Scope) $this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it2, "it");
        Retrofit.Builder builder = new Retrofit.Builder();
        // The URL is read from Provider at the moment this factory runs. The built Retrofit keeps
        // whatever getMwUrl returned then, and a trailing slash is required on any path.
        builder.baseUrl(((Provider) ((Scope) $this$single).get(Reflection.getOrCreateKotlinClass(Provider.class),
                                                                null,
                                                                null)).getMwUrl());
        OkHttpClient okHttpClient = (OkHttpClient) ((Scope) $this$single).get(Reflection.getOrCreateKotlinClass(OkHttpClient.class),
                                                                              QualifierKt.named("Mw"), null);
        builder.client((OkHttpClient) okHttpClient);
        ResponseConverterFactory create = new ResponseConverterFactory();
        // Retrofit asks converter factories in the order they were added and uses the first one
        // that returns a converter. ResponseConverterFactory therefore gets first claim on each
        // type, and Moshi handles only what it declines.
        builder.addConverterFactory(create);
        MoshiConverterFactory create2 = MoshiConverterFactory.create(
                (Moshi) ((Scope) $this$single).get(Reflection.getOrCreateKotlinClass(Moshi.class),
                                                                 null,
                                                                 null));
        builder.addConverterFactory(create2);
        return builder.build();
    }
}
