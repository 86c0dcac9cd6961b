/*
 * Koin single that returns a partly configured Retrofit.Builder for Widevine traffic. It uses the
 * OkHttpClient registered under the WidevineProxy qualifier and a Moshi converter built from the
 * shared Moshi instance.
 */
package app.di;

import org.koin.core.qualifier.QualifierKt;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;
import kotlin.jvm.functions.Function2;
import okhttp3.OkHttpClient;
import com.squareup.moshi.Moshi;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Intrinsics;
import app.navigation.DeviceUtils;

public final class DrmRequestBuilderProvider extends Lambda implements Function2 {
    public static final DrmRequestBuilderProvider INSTANCE = new DrmRequestBuilderProvider();

    public DrmRequestBuilderProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter((ParametersHolder) obj2, "it");
        Retrofit.Builder builder = new Retrofit.Builder();
        Qualifier qualifier = QualifierKt.named("WidevineProxy");
        // The named qualifier selects a separate client definition; an unqualified get would
        // resolve the default OkHttpClient instead.
        Object client = scope.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), qualifier, null);
        builder.client((OkHttpClient) client);

        Moshi jsonAdapterRegistry = (Moshi) scope.get(Reflection.getOrCreateKotlinClass(Moshi.class), null, null);
        MoshiConverterFactory converterFactory = MoshiConverterFactory.create(jsonAdapterRegistry);
        builder.addConverterFactory(converterFactory);
        // The builder is returned unbuilt and without a base URL, so each consumer must call
        // baseUrl(...) and build() itself. Because this is a single, all consumers share this one
        // mutable builder.
        return builder;
    }
}
