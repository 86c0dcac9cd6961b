/*
 * Koin viewModel factory that creates ChannelCategoriesViewModel from the
 * ChannelCategoryRepository in the scope and Dispatchers.IO.
 */
package app.di;

import app.repository.ChannelCategoryRepository;
import app.viewmodels.ChannelCategoriesViewModel;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Intrinsics;

public final class ProviderSettingsViewModelFactory extends Lambda implements Function2 {
    public static final ProviderSettingsViewModelFactory INSTANCE = new ProviderSettingsViewModelFactory();

    public ProviderSettingsViewModelFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter((ParametersHolder) obj2, "it");

        // The null checks above run first, so a null scope fails before any lookup. This lookup
        // throws if ChannelCategoryRepository is not registered.
        ChannelCategoryRepository channelCategoryRepository = (ChannelCategoryRepository) scope.get(Reflection.getOrCreateKotlinClass(ChannelCategoryRepository.class), null, null);
        CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
        // Each request gets a fresh view model, while the repository is shared according to its
        // own definition.
        return new ChannelCategoriesViewModel(channelCategoryRepository, ioDispatcher);

    }
}
