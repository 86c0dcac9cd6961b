package app.di;

import app.repository.CustomerRepository;
import app.viewmodels.QrLoginViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * Koin definition that builds a QrLoginViewModel (the QR login screen's) from the unqualified CustomerRepository in the
 * calling scope.
 */
public final class ProfileViewModelDef extends Lambda implements Function2 {
    public static final ProfileViewModelDef INSTANCE = new ProfileViewModelDef();

    public ProfileViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        org.koin.core.parameter.ParametersHolder parametersHolder = (org.koin.core.parameter.ParametersHolder) obj2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Only the repository comes from the scope; the second constructor argument is a fixed
        // value.
        return new QrLoginViewModel(
                (CustomerRepository) scope.get(Reflection.getOrCreateKotlinClass(CustomerRepository.class), null, null),
                kotlinx.coroutines.Dispatchers.getDefault());
    }
}
