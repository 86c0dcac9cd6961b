package app.di;

import app.network.api.SubscribedAppsApi;
import retrofit.RetrofitFactory;

public final class MwServiceProvider extends fd.i_2 implements ed.p_2 {
    public static final MwServiceProvider INSTANCE = new MwServiceProvider();

    public MwServiceProvider() {
        super(2);
    }

    @Override
    public Object m(Object receiver, Object arguments) {
        hf.b_2 scope = (hf.b_2) receiver;
        return (SubscribedAppsApi) ((RetrofitFactory) scope.a(fd.s_2.a(RetrofitFactory.class), QualifierFactory.qualifierOf(scope, "$this$single", (ef.a_2) arguments, "it", "Mw"), null)).create(SubscribedAppsApi.class);
    }
}
