/*
 * Builds a ProviderSettingsViewModel for Koin's view model lookups from one repository in the
 * scope and a coroutine dispatcher.
 */
package app.di;

import app.repository.ProviderRepository;
import app.viewmodels.ProviderSettingsViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class ChannelListViewModelDef extends Lambda implements Function2 {
    public static final ChannelListViewModelDef INSTANCE = new ChannelListViewModelDef();

    public ChannelListViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        org.koin.core.parameter.ParametersHolder parametersHolder = (org.koin.core.parameter.ParametersHolder) obj2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // The view model gets the unqualified ProviderRepository and Dispatchers.Default, the
        // shared pool for CPU-bound coroutine work. The parameter holder is checked for null, but
        // any values a caller passes are ignored.
        return new ProviderSettingsViewModel(
                (ProviderRepository) scope.get(Reflection.getOrCreateKotlinClass(ProviderRepository.class), null, null),
                kotlinx.coroutines.Dispatchers.getDefault());
    }
}
