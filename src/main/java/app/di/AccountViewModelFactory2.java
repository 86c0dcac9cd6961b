package app.di;

import dispatch.DispatcherProvider;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import app.repository.VodRepository;
import support.SupportFunctions;
import app.viewmodels.VodListViewModel;

/**
 * Builds VodListViewModel from the VodRepository, with work on the default dispatcher.
 */
public final class AccountViewModelFactory2 extends Lambda implements Function2 {
    public static final AccountViewModelFactory2 INSTANCE = new AccountViewModelFactory2();

    public AccountViewModelFactory2() {
        super(2);
    }

    @Override
    public final Object invoke(Object $this$viewModel, Object it) {
        ParametersHolder it2 = (ParametersHolder) it;
        SupportFunctions.checkNotNullParameter((Scope) $this$viewModel, "$this$viewModel");
        SupportFunctions.checkNotNullParameter(it2, "it");
        return new VodListViewModel(
                (VodRepository) ((Scope) $this$viewModel).get(Reflection.getOrCreateKotlinClass(VodRepository.class), null, null),
                DispatcherProvider.defaultDispatcher);
    }
}
