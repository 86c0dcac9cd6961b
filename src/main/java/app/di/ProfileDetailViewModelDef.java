/*
 * Builds a RecordingsViewModel for Koin's view model requests from the scope's customer and
 * recording repositories.
 */
package app.di;

import app.repository.CustomerRepository;
import app.repository.RecordingRepository;
import app.viewmodels.RecordingsViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class ProfileDetailViewModelDef extends Lambda implements Function2 {
    public static final ProfileDetailViewModelDef INSTANCE = new ProfileDetailViewModelDef();

    public ProfileDetailViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        org.koin.core.parameter.ParametersHolder parametersHolder = (org.koin.core.parameter.ParametersHolder) obj2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Both repositories are unqualified lookups, and Dispatchers.Default is passed as the
        // coroutine dispatcher. The incoming parameter holder is only checked for null and never
        // read, so any parameters a caller supplies are ignored.
        return new RecordingsViewModel(
                (CustomerRepository) scope.get(Reflection.getOrCreateKotlinClass(CustomerRepository.class), null, null),
                (RecordingRepository) scope.get(Reflection.getOrCreateKotlinClass(RecordingRepository.class), null, null),
                kotlinx.coroutines.Dispatchers.getDefault());
    }
}
