/*
 * Koin single that wires NotificationCleaner to the NotificationDao from the scope and the IO
 * dispatcher.
 */
package app.di;

import app.epg.NotificationDao;
import app.repository.NotificationCleaner;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Intrinsics;

public final class ProviderCatalogProvider extends Lambda implements Function2 {
    public static final ProviderCatalogProvider INSTANCE = new ProviderCatalogProvider();

    public ProviderCatalogProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {

        Scope qualifier = (Scope) obj;
        Intrinsics.checkNotNullParameter(qualifier, "$this$single");
        Intrinsics.checkNotNullParameter((ParametersHolder) obj2, "it");
        NotificationDao dao = (NotificationDao) qualifier.get(Reflection.getOrCreateKotlinClass(NotificationDao.class), null, null);
        // The dispatcher is passed through the constructor rather than chosen inside
        // NotificationCleaner, so it can be replaced wherever the cleaner is built, for example in
        // tests.
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        return new NotificationCleaner(dao, dispatcher);

    }
}
