/*
 * Builds a MultivendorProviderViewModel from a ConnectivityObserver and a ProviderRepository
 * resolved through the calling Koin scope, running on the Default coroutine dispatcher.
 */
package app.di;

import app.auth.ConnectivityObserver;
import app.repository.ProviderRepository;
import app.viewmodels.MultivendorProviderViewModel;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class ViewModelFactory extends Lambda implements Function2 {

    public static final ViewModelFactory INSTANCE = new ViewModelFactory();

    public ViewModelFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope viewModel = (Scope) obj;
        ParametersHolder it = (ParametersHolder) obj2;
        Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // Dependencies are fetched unqualified and without parameters, in this order. If either
        // has no definition, Koin throws and no view model is built.
        ConnectivityObserver connectivityObserver = (ConnectivityObserver) viewModel.get(Reflection.getOrCreateKotlinClass(ConnectivityObserver.class), null, null);
        ProviderRepository providerRepository = (ProviderRepository) viewModel.get(Reflection.getOrCreateKotlinClass(ProviderRepository.class), null, null);
        // Default is the shared pool for CPU-bound work, unlike the IO dispatcher that
        // ProviderFactory gives its repository.
        return new MultivendorProviderViewModel(connectivityObserver, providerRepository, Dispatchers.getDefault());
    }
}
