/*
 * Koin definition that builds a VodRepository from the VodDao, VodApi, InstallationInfo and
 * IdBlacklist in scope, with the IO dispatcher for its work.
 */
package app.di;

import app.auth.IdBlacklist;
import app.auth.InstallationInfo;
import app.epg.VodDao;
import app.network.api.VodApi;
import app.repository.VodRepository;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class SessionFactory extends Lambda implements Function2 {
    public static final SessionFactory INSTANCE;

    @Override
    public Object invoke(Object o, Object o1) {
        Scope single = (Scope) o;
        ParametersHolder it = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        VodDao dao = (VodDao)single.get(Reflection.getOrCreateKotlinClass(VodDao.class), null, null);
        // InstallationInfo and IdBlacklist are the root-scope singletons from
        // PreferencesModuleDefinition, so this repository shares them with every other consumer.
        // VodDao and VodApi must also be resolvable, or the get throws before the repository
        // exists.
        return new VodRepository(false, dao, (VodApi)single.get(Reflection.getOrCreateKotlinClass(VodApi.class), null, null), (InstallationInfo)single.get(Reflection.getOrCreateKotlinClass(InstallationInfo.class), null, null), (IdBlacklist)single.get(Reflection.getOrCreateKotlinClass(IdBlacklist.class), null, null), Dispatchers.getIO());
    }

    public SessionFactory() {
        super(2);
    }

    static {
        SessionFactory instance = new SessionFactory();
        INSTANCE = instance;
    }
}
