package app.di;

import app.network.api.DeviceApi;
import app.auth.InstallationInfo;
import app.navigation.DeviceUtils;
import app.player.WidevineProxyCallback;
import retrofit.RetrofitFactory;

public final class WidevineProxyProvider extends fd.i_2 implements ed.p_2 {
    public static final WidevineProxyProvider INSTANCE = new WidevineProxyProvider();

    public WidevineProxyProvider() {
        super(2);
    }

    @Override
    public Object m(Object receiver, Object arguments) {
        hf.b_2 scope = (hf.b_2) receiver;
        ef.a_2 parameters = (ef.a_2) arguments;
        u7.f_2.s(scope, "$this$factory");
        u7.f_2.s(parameters, "it");
        return new WidevineProxyCallback((RetrofitFactory.Builder) scope.a(fd.s_2.a(RetrofitFactory.Builder.class), DeviceUtils.qualifier("WidevineProxy"), null), (DeviceApi) scope.a(fd.s_2.a(DeviceApi.class), null, null), (InstallationInfo) scope.a(fd.s_2.a(InstallationInfo.class), null, null));
    }
}
