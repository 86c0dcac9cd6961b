/*
 * Builds a Retrofit instance for the MwProvider calls. It takes the api_mw_base string resource as
 * base URL, uses the OkHttpClient registered under the name MwProvider, and adds the same two
 * converter factories as the Mw builder. Unlike that builder, the base URL is fixed in resources
 * and does not depend on a resolved Provider.
 */
package app.di;

import org.koin.android.ext.koin.ModuleExtKt;
import converters.ResponseConverterFactory;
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

public final class MwProviderRetrofitFactory extends Lambda implements Function2 {
    public static final MwProviderRetrofitFactory INSTANCE = new MwProviderRetrofitFactory();

    public MwProviderRetrofitFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object $this$single, Object it) {
        ParametersHolder it2 = (ParametersHolder) it;
        Intrinsics.checkNotNullParameter((Scope) $this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it2, "it");
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit throws IllegalArgumentException if the resource URL's path does not end with a
        // slash.
        builder.baseUrl(ModuleExtKt.androidContext((Scope) $this$single).getString(mg.izytv.izytv.R.string.api_mw_base));
        OkHttpClient okHttpClient = (OkHttpClient) ((Scope) $this$single).get(Reflection.getOrCreateKotlinClass(OkHttpClient.class),
        		 QualifierKt.named("MwProvider"), null);
        builder.client((OkHttpClient) okHttpClient);
        ResponseConverterFactory create = new ResponseConverterFactory();
        // This is added before Moshi, so it is offered every request and response type first.
        // Reversing the two calls would let Moshi take the types it can serialise.
        builder.addConverterFactory(create);
        MoshiConverterFactory create2 = MoshiConverterFactory.create(
                (Moshi) ((Scope) $this$single).get(Reflection.getOrCreateKotlinClass(Moshi.class),
                                                                 null,
                                                                 null));
        builder.addConverterFactory(create2);
        return builder.build();
    }

}
