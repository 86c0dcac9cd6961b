/*
 * Builds a Retrofit instance whose base URL comes from a string resource, whose HTTP client is a
 * named OkHttpClient definition and whose JSON conversion uses the shared Moshi.
 */
package app.di;

import org.koin.core.qualifier.QualifierKt;
import retrofit2.Retrofit;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.converter.moshi.MoshiConverterFactory;
import kotlin.jvm.functions.Function2;
import okhttp3.OkHttpClient;
import com.squareup.moshi.Moshi;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import app.navigation.DeviceUtils;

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
        Retrofit.Builder builder = new Retrofit.Builder();

        // Retrofit throws IllegalArgumentException for a malformed base URL or one whose path does
        // not end in a slash, so the resource value must meet both rules.
        builder.baseUrl(org.koin.android.ext.koin.ModuleExtKt.androidContext(scope).getString(mg.izytv.izytv.R.string.facebook_graph_base_url));
        Qualifier googleApisName = QualifierKt.named("GoogleApis");
        // The named qualifier selects a specific OkHttpClient definition rather than the
        // unqualified one built in HttpClientSingle. If no client is registered under that name,
        // resolution fails.
        OkHttpClient client = (OkHttpClient) scope.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), googleApisName, null);
        builder.client(client);

        MoshiConverterFactory converterFactory = MoshiConverterFactory.create((Moshi) scope.get(Reflection.getOrCreateKotlinClass(Moshi.class), null, null));
        builder.addConverterFactory(converterFactory);

        // build() requires the base URL set above; the converter factory added before it turns
        // JSON bodies into objects using the shared Moshi.
        return builder.build();
    }
}
