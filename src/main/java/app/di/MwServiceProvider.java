/*
 * Creates the SubscribedAppsApi client from the Retrofit instance that the Koin scope holds under
 * the qualifier built for "Mw".
 */
package app.di;

import app.network.api.SubscribedAppsApi;
import retrofit2.Retrofit;

public final class MwServiceProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final MwServiceProvider INSTANCE = new MwServiceProvider();

    public MwServiceProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        // The qualifier picks which Retrofit instance is used, so the base URL and client come
        // from that registration rather than from the default one.
        return (SubscribedAppsApi) ((Retrofit) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Retrofit.class), QualifierFactory.qualifierOf(scope, "$this$single", (org.koin.core.parameter.ParametersHolder) arguments, "it", "Mw"), null)).create(SubscribedAppsApi.class);
    }
}
