package app.di;

import app.network.api.SubscribedAppsApi;
import retrofit.RetrofitFactory;

public final class MwServiceProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final MwServiceProvider INSTANCE = new MwServiceProvider();

    public MwServiceProvider() {
        super(2);
    }

    @Override
    public Object m(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        return (SubscribedAppsApi) ((RetrofitFactory) scope.a(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(RetrofitFactory.class), QualifierFactory.qualifierOf(scope, "$this$single", (org.koin.core.parameter.ParametersHolder) arguments, "it", "Mw"), null)).create(SubscribedAppsApi.class);
    }
}
