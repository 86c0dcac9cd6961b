/*
 * Produces a Retrofit instance for the Google OAuth endpoint. The base URL comes from a string
 * resource, the HTTP client is the OkHttpClient registered under the name GoogleApis, and JSON
 * goes through a Moshi converter built on the scope's Moshi. The builder calls can come in any
 * order, but build() must be the last.
 */
package app.di;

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

public final class GoogleOAuthRetrofitFactory extends Lambda implements Function2 {
    public static final GoogleOAuthRetrofitFactory INSTANCE = new GoogleOAuthRetrofitFactory();

    public GoogleOAuthRetrofitFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver$0, Object parameters) {
        Scope receiver$02 = (Scope) receiver$0;
        ParametersHolder parametersHolder = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(receiver$02, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit throws IllegalArgumentException here if the resource's URL has a path that does
        // not end in a slash.
        builder.baseUrl(org.koin.android.ext.koin.ModuleExtKt.androidContext(receiver$02).getString(mg.izytv.izytv.R.string.google_oauth_base_url));
        // The named qualifier selects one OkHttpClient definition among several. If no client is
        // registered under that name, the Koin lookup fails before build is reached.
        OkHttpClient okHttpClient = (OkHttpClient) receiver$02.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class),
                QualifierKt.named("GoogleApis"), null);
        builder.client((OkHttpClient) okHttpClient);
        MoshiConverterFactory create = MoshiConverterFactory.create(
                (Moshi) receiver$02.get(Reflection.getOrCreateKotlinClass(Moshi.class), null, null));
        builder.addConverterFactory(create);
        return builder.build();
    }
}
