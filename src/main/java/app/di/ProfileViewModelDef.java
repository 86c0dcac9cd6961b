package app.di;

import app.repository.CustomerRepository;
import app.viewmodels.TvGuideViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * Koin definition that builds a TvGuideViewModel from the unqualified CustomerRepository in the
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
        ef.a_2 parametersHolder = (ef.a_2) obj2;
        u7.f_2.s(scope, "$this$viewModel");
        u7.f_2.s(parametersHolder, "it");
        // Only the repository comes from the scope; the second constructor argument is a fixed
        // value.
        return new TvGuideViewModel(
                (CustomerRepository) scope.get(Reflection.getOrCreateKotlinClass(CustomerRepository.class), null, null),
                pd.r0_2.a);
    }
}
