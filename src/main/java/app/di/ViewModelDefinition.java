/*
 * A Koin definition lambda that builds a NotificationsViewModel with an optional
 * NotificationCleaner and the Default dispatcher.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import app.viewmodels.NotificationsViewModel;
import kotlinx.coroutines.Dispatchers;
import app.repository.NotificationCleaner;

public final class ViewModelDefinition extends Lambda implements Function2 {
    public static final ViewModelDefinition INSTANCE = new ViewModelDefinition();

    public ViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder params = (ParametersHolder) obj2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "it");
        // getOrNull returns null instead of throwing when no NotificationCleaner is registered. So
        // the view model is still created, and it receives null as its cleaner in that case.
        return new NotificationsViewModel((NotificationCleaner) scope.getOrNull(Reflection.getOrCreateKotlinClass(NotificationCleaner.class), null, null), Dispatchers.getDefault());
    }
}
