package app.di;

import app.auth.IdBlacklist;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import androidx.work.WorkManager;
import kotlin.jvm.internal.Lambda;
import org.koin.core.scope.Scope;

/**
 * Singleton definition wrapping the app WorkManager in an IdBlacklist.
 */
public final class WorkManagerDefinition extends Lambda implements Function2 {
    public static final WorkManagerDefinition INSTANCE = new WorkManagerDefinition();

    public WorkManagerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder params = (ParametersHolder) obj2;
        u7.Intrinsics.checkNotNullParameter(scope, "$this$single");
        u7.Intrinsics.checkNotNullParameter(params, "it");
        // WorkManager is obtained from the application context held by the scope.
        WorkManager workManager = WorkManager.getInstance(u7.Intrinsics.androidContext(scope));
        // Fails fast with a named expression if getInstance returned null.
        u7.Intrinsics.checkNotNullExpressionValue(workManager, "getInstance(androidContext())");
        return new IdBlacklist(workManager);
    }
}
