package app.di;

import app.auth.IdBlacklist;
import app.auth.InstallationInfo;
import app.epg.VodDao;
import app.network.api.VodApi;
import app.repository.VodRepository;
import checks.Checks;
import coroutines.TaskDispatchers;
import kotlin.jvm.functions.Function2;
import jvm.ClassReferences;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Singleton factory for VodRepository, combining local and remote VOD sources.
 */
public final class SessionFactory extends Lambda implements Function2 {
    public static final SessionFactory INSTANCE;

    @Override
    public Object invoke(Object o, Object o1) {
        Scope single = (Scope) o;
        ParametersHolder it = (ParametersHolder) o1;
        Checks.checkParameter(single, "$this$single");
        Checks.checkParameter(it, "it");
        VodDao dao = (VodDao)single.get(ClassReferences.of(VodDao.class), null, null);
        // The leading false is a fixed flag for this binding. The dao is resolved before the API,
        // the installation info and the blacklist.
        return new VodRepository(false, dao, (VodApi)single.get(ClassReferences.of(VodApi.class), null, null), (InstallationInfo)single.get(ClassReferences.of(InstallationInfo.class), null, null), (IdBlacklist)single.get(ClassReferences.of(IdBlacklist.class), null, null), TaskDispatchers.IO);
    }

    public SessionFactory() {
        super(2);
    }

    static {
        SessionFactory instance = new SessionFactory();
        INSTANCE = instance;
    }
}
