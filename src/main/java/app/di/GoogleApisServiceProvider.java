package app.di;

import app.network.api.GoogleAuthApi;
import retrofit.RetrofitFactory;

public final class GoogleApisServiceProvider extends fd.i_2 implements ed.p_2 {
    public static final GoogleApisServiceProvider INSTANCE = new GoogleApisServiceProvider();

    public GoogleApisServiceProvider() {
        super(2);
    }

    @Override
    public Object m(Object receiver, Object arguments) {
        hf.b_2 scope = (hf.b_2) receiver;
        return (GoogleAuthApi) ((RetrofitFactory) scope.a(fd.s_2.a(RetrofitFactory.class), QualifierFactory.qualifierOf(scope, "$this$single", (ef.a_2) arguments, "it", "GoogleApis"), null)).create(GoogleAuthApi.class);
    }
}
