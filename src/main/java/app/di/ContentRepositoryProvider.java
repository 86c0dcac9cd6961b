package app.di;

import app.network.api.ProfileApi;
import app.repository.ProfileRepository;

public final class ContentRepositoryProvider extends fd.i_2 implements ed.p_2 {
    public static final ContentRepositoryProvider INSTANCE = new ContentRepositoryProvider();

    public ContentRepositoryProvider() {
        super(2);
    }

    @Override
    public Object m(Object receiver, Object arguments) {
        hf.b_2 scope = (hf.b_2) receiver;
        ef.a_2 parameters = (ef.a_2) arguments;
        u7.f_2.s(scope, "$this$single");
        u7.f_2.s(parameters, "it");
        return new ProfileRepository((ProfileApi) scope.a(fd.s_2.a(ProfileApi.class), null, null), pd.r0_2.b);
    }
}
