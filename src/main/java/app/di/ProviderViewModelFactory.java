/*
 * Koin viewModel factory that creates GoogleLoginViewModel from the Google APIs repository, the
 * SMS repository and the IO dispatcher.
 */
package app.di;

import app.repository.GoogleApisRepository;
import app.repository.SmsRepository;
import app.viewmodels.GoogleLoginViewModel;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Intrinsics;

public final class ProviderViewModelFactory extends Lambda implements Function2 {
    public static final ProviderViewModelFactory INSTANCE = new ProviderViewModelFactory();

    public ProviderViewModelFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope qualifier = (Scope) obj;
        Intrinsics.checkNotNullParameter(qualifier, "$this$viewModel");
        Intrinsics.checkNotNullParameter((ParametersHolder) obj2, "it");
        GoogleApisRepository googleApisRepository = (GoogleApisRepository) qualifier.get(Reflection.getOrCreateKotlinClass(GoogleApisRepository.class), null, null);
        // Lookups happen in argument order: GoogleApisRepository is resolved before SmsRepository,
        // so if the first definition is missing Koin throws without ever resolving the second.
        return new GoogleLoginViewModel(
                googleApisRepository,
                (SmsRepository) qualifier.get(Reflection.getOrCreateKotlinClass(SmsRepository.class), null, null),
                Dispatchers.getIO());
    }
}
