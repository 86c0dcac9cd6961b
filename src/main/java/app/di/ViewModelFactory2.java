package app.di;

import app.repository.ProfileRepository;
import app.viewmodels.ProfileListViewModel;
import checks.Checks;
import coroutines.TaskDispatchers;
import kotlin.jvm.functions.Function2;
import jvm.ClassReferences;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds the profile list ViewModel on the DEFAULT dispatcher, using the shared ProfileRepository.
 */
public final class ViewModelFactory2 extends Lambda implements Function2 {
    public static final ViewModelFactory2 INSTANCE;

    @Override
    public Object invoke(Object o, Object o1) {
        Scope viewModel = (Scope) o;
        ParametersHolder it = (ParametersHolder) o1;
        Checks.checkParameter(viewModel, "$this$viewModel");
        Checks.checkParameter(it, "it");
        return new ProfileListViewModel((ProfileRepository)viewModel.get(ClassReferences.of(ProfileRepository.class), null, null), TaskDispatchers.DEFAULT);
    }

    public ViewModelFactory2() {
        super(2);
    }

    static {
        ViewModelFactory2 instance = new ViewModelFactory2();
        INSTANCE = instance;
    }
}
