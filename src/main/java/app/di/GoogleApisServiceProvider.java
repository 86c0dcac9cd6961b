/*
 * Creates the GoogleAuthApi client from the Retrofit instance that the Koin scope holds under the
 * qualifier built for "GoogleApis".
 */
package app.di;

import app.network.api.GoogleAuthApi;
import retrofit2.Retrofit;

public final class GoogleApisServiceProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final GoogleApisServiceProvider INSTANCE = new GoogleApisServiceProvider();

    public GoogleApisServiceProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        // Retrofit.create builds an implementation of the interface, whose calls use that
        // instance's base URL and converters.
        return (GoogleAuthApi) ((Retrofit) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Retrofit.class), QualifierFactory.qualifierOf(scope, "$this$single", (org.koin.core.parameter.ParametersHolder) arguments, "it", "GoogleApis"), null)).create(GoogleAuthApi.class);
    }
}
