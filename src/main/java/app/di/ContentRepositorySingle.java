/*
 * Builds the EventRepository singleton from the EpgUpdateDao and EventDao in the scope, the EpgApi
 * client and the IO dispatcher. Both DAOs are registered by appModule, so that module must be
 * loaded for this definition to resolve.
 */
package app.di;

import app.epg.EpgUpdateDao;
import app.epg.EventDao;
import app.network.api.EpgApi;
import app.repository.EventRepository;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import app.epg.EpgUpdateQueriesKt;

public final class ContentRepositorySingle extends Lambda implements Function2 {
    public static final ContentRepositorySingle INSTANCE = new ContentRepositorySingle();

    public ContentRepositorySingle() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder parameters = (ParametersHolder) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Dispatchers.getIO() is the pool intended for blocking calls such as database and network
        // access. The three dependencies are resolved in the order they appear.
        final EventRepository eventRepository = new EventRepository((EpgUpdateDao) scope.get(Reflection.getOrCreateKotlinClass(EpgUpdateDao.class), null, null), (EventDao) scope.get(Reflection.getOrCreateKotlinClass(EventDao.class), null, null), (EpgApi) scope.get(Reflection.getOrCreateKotlinClass(EpgApi.class), null, null), Dispatchers.getIO());
        return eventRepository;
    }
}
