/*
 * A Koin definition lambda that assembles a RecordingRepository from four dependencies resolved in
 * the calling scope: a RecordingDao, a RecordingApi, an InstallationInfo and an IdBlacklist, plus
 * the IO dispatcher.
 */
package app.di;

import app.auth.IdBlacklist;
import app.auth.InstallationInfo;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import kotlinx.coroutines.Dispatchers;
import app.epg.RecordingDao;
import app.network.api.RecordingApi;
import app.repository.RecordingRepository;

public final class ServiceDefinition extends Lambda implements Function2 {
    public static final ServiceDefinition INSTANCE = new ServiceDefinition();

    public ServiceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder params = (ParametersHolder) obj2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$single");
        // The holder is null-checked, but none of its values are used.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "it");
        // Each dependency is fetched by class alone, with no qualifier, so all four need
        // unqualified registrations. IdBlacklist is the type that WorkManagerDefinition builds.
        return new RecordingRepository((RecordingDao) scope.get(Reflection.getOrCreateKotlinClass(RecordingDao.class), null, null), (RecordingApi) scope.get(Reflection.getOrCreateKotlinClass(RecordingApi.class), null, null), (InstallationInfo) scope.get(Reflection.getOrCreateKotlinClass(InstallationInfo.class), null, null), (IdBlacklist) scope.get(Reflection.getOrCreateKotlinClass(IdBlacklist.class), null, null), Dispatchers.getIO());
    }
}
