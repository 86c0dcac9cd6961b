/*
 * Koin single definition that builds the channel category repository from the scope's unqualified
 * DAO and API plus the IO dispatcher. The one INSTANCE holds no state, so every resolution runs
 * the same steps, and the parameters are null-checked but never read.
 */
package app.di;

import app.epg.ChannelCategoryDao;
import app.network.api.ChannelCategoryApi;
import app.repository.ChannelCategoryRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.Dispatchers;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Singleton definition of the channel category repository: its DAO, the middleware's category API
 * and the IO dispatcher.
 */
public final class ChannelCategoryDefinition extends Lambda implements Function2 {
    public static final ChannelCategoryDefinition INSTANCE = new ChannelCategoryDefinition();

    public ChannelCategoryDefinition() {
        // Arity 2 matches Function2's two arguments: the Koin scope receiver and the definition
        // parameters.
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        // The labels are the Kotlin receiver and lambda parameter names, which the thrown
        // exception shows when either argument is null.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter((ParametersHolder) obj2, "it");
        // No qualifier and no parameters are passed, so scope.get returns the unqualified
        // definitions and throws if one is not registered.
        return new ChannelCategoryRepository((ChannelCategoryDao) scope.get(Reflection.getOrCreateKotlinClass(ChannelCategoryDao.class), null, null),
                (ChannelCategoryApi) scope.get(Reflection.getOrCreateKotlinClass(ChannelCategoryApi.class), null, null), Dispatchers.getIO());
    }
}
