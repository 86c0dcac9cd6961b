/*
 * Builds a VodListViewModel from a Koin scope. The scope supplies the VodRepository, and the view
 * model gets the Default coroutine dispatcher. The shared INSTANCE holds no state, so one object
 * can serve every request.
 */
package app.di;

import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import app.repository.VodRepository;
import kotlin.jvm.internal.Intrinsics;
import app.viewmodels.VodListViewModel;

public final class AccountViewModelFactory2 extends Lambda implements Function2 {
    public static final AccountViewModelFactory2 INSTANCE = new AccountViewModelFactory2();

    public AccountViewModelFactory2() {
        super(2);
    }

    @Override
    public final Object invoke(Object $this$viewModel, Object it) {
        ParametersHolder it2 = (ParametersHolder) it;
        Intrinsics.checkNotNullParameter((Scope) $this$viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it2, "it");
        // The parameters holder is null-checked but never read. Only the scope is used for lookup,
        // and a new view model is built on each call.
        return new VodListViewModel(
                (VodRepository) ((Scope) $this$viewModel).get(Reflection.getOrCreateKotlinClass(VodRepository.class), null, null),
                Dispatchers.getDefault());
    }
}
