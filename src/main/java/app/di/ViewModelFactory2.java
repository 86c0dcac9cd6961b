/*
 * Koin definition that builds a ProfileListViewModel from the ProfileRepository in scope and the
 * Default dispatcher, ignoring any lookup parameters.
 */
package app.di;

import app.repository.ProfileRepository;
import app.viewmodels.ProfileListViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ViewModelFactory2 extends Lambda implements Function2 {
    public static final ViewModelFactory2 INSTANCE;

    @Override
    public Object invoke(Object o, Object o1) {
        Scope viewModel = (Scope) o;
        ParametersHolder it = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // Dispatchers.Default is passed here, as for EventsViewModel in LoginViewStateFactory.
        // ProfileRepository must resolve as an unqualified definition, or creating the view model
        // throws.
        return new ProfileListViewModel((ProfileRepository)viewModel.get(Reflection.getOrCreateKotlinClass(ProfileRepository.class), null, null), Dispatchers.getDefault());
    }

    public ViewModelFactory2() {
        super(2);
    }

    static {
        ViewModelFactory2 instance = new ViewModelFactory2();
        INSTANCE = instance;
    }
}
