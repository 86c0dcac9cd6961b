/*
 * Koin viewModel factory that creates RecommendationListViewModel from the
 * RecommendationRepository in the scope and the IO dispatcher.
 */
package app.di;

import app.repository.RecommendationRepository;
import app.viewmodels.RecommendationListViewModel;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Intrinsics;

public final class ProviderHomeViewModelFactory extends Lambda implements Function2 {
    public static final ProviderHomeViewModelFactory INSTANCE = new ProviderHomeViewModelFactory();

    public ProviderHomeViewModelFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter((ParametersHolder) obj2, "it");

        Object channelCategoryRepository = scope.get(Reflection.getOrCreateKotlinClass(RecommendationRepository.class), null, null);
        Object ioDispatcher = Dispatchers.getIO();
        // Each call builds a new view model. The repository comes from the scope, so every
        // instance shares the lifetime of that repository's own definition.
        return new RecommendationListViewModel((RecommendationRepository)channelCategoryRepository,(CoroutineDispatcher) ioDispatcher);

    }
}
