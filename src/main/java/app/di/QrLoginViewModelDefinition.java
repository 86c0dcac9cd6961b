/*
 * Stateless Function2 for Koin's viewModel DSL; each call checks its two arguments for null and
 * returns a new QrLoginViewModel built around the scope's CustomerRepository.
 */
package app.di;

import app.repository.CustomerRepository;
import app.viewmodels.QrLoginViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.Dispatchers;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Koin definition that builds a QrLoginViewModel from the unqualified customer repository in the
 * calling scope, on the default dispatcher.
 */
public final class QrLoginViewModelDefinition extends Lambda implements Function2 {
    public static final QrLoginViewModelDefinition INSTANCE = new QrLoginViewModelDefinition();

    public QrLoginViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        // A null receiver or holder throws with these Kotlin names; the holder is not read
        // afterwards.
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter((ParametersHolder) obj2, "it");
        // If no CustomerRepository definition is registered, scope.get throws and no view model is
        // built.
        return new QrLoginViewModel(
                (CustomerRepository) scope.get(Reflection.getOrCreateKotlinClass(CustomerRepository.class), null, null),
                Dispatchers.getDefault());
    }
}
