package app.di;

import app.network.api.AppConfigApi;
import app.network.api.ProviderApi;
import app.auth.ConnectivityObserver;
import collections.CollectionJoiner;
import app.repository.ProviderRepository;

public final class PlaybackRepositoryProvider extends fd.i_2 implements ed.p_2 {
    public static final PlaybackRepositoryProvider INSTANCE = new PlaybackRepositoryProvider();

    public PlaybackRepositoryProvider() {
        super(2);
    }

    @Override
    public Object m(Object receiver, Object arguments) {
        hf.b_2 scope = (hf.b_2) receiver;
        ef.a_2 parameters = (ef.a_2) arguments;
        u7.f_2.s(scope, "$this$single");
        u7.f_2.s(parameters, "it");
        String join = CollectionJoiner.join(((ConnectivityObserver) scope.a(fd.s_2.a(ConnectivityObserver.class), null, null)).getLocalIpAddresses());
        ProviderApi providerApi = (ProviderApi) scope.a(fd.s_2.a(ProviderApi.class), null, null);
        AppConfigApi appConfigApi = (AppConfigApi) scope.a(fd.s_2.a(AppConfigApi.class), null, null);
        return new ProviderRepository(join, providerApi, appConfigApi, pd.r0_2.b);
    }
}
