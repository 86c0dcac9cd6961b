package app.di;

import app.repository.CustomerRepository;
import app.repository.RecordingRepository;
import app.viewmodels.RecordingsViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * Koin definition that builds a RecordingsViewModel from the customer and recording repositories
 * in the calling scope.
 */
public final class ProfileDetailViewModelDef extends Lambda implements Function2 {
    public static final ProfileDetailViewModelDef INSTANCE = new ProfileDetailViewModelDef();

    public ProfileDetailViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ef.a_2 parametersHolder = (ef.a_2) obj2;
        u7.f_2.s(scope, "$this$viewModel");
        u7.f_2.s(parametersHolder, "it");
        // Both repositories are resolved without qualifiers; the third constructor argument is a
        // fixed value rather than a scope lookup.
        return new RecordingsViewModel(
                (CustomerRepository) scope.get(Reflection.getOrCreateKotlinClass(CustomerRepository.class), null, null),
                (RecordingRepository) scope.get(Reflection.getOrCreateKotlinClass(RecordingRepository.class), null, null),
                pd.r0_2.a);
    }
}
