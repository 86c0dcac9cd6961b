/*
 * Koin single that builds MessagingRepository from the MessagingApi in the scope and the IO
 * dispatcher.
 */
package app.di;

import app.network.api.MessagingApi;
import app.repository.MessagingRepository;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Intrinsics;

public final class ProviderRepositoryProvider extends Lambda implements Function2 {
    public static final ProviderRepositoryProvider INSTANCE = new ProviderRepositoryProvider();

    public ProviderRepositoryProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope qualifier = (Scope) obj;
        Intrinsics.checkNotNullParameter(qualifier, "$this$single");
        Intrinsics.checkNotNullParameter((ParametersHolder) obj2, "it");

        // The lookup is unqualified, so it gets the default MessagingApi definition. If none is
        // registered, Koin throws and the repository is never created.
        MessagingApi messagingApi = (MessagingApi) qualifier.get(Reflection.getOrCreateKotlinClass(MessagingApi.class), null, null);

        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        return new MessagingRepository(messagingApi, dispatcher);
    }
}
