/*
 * A Koin definition lambda that wraps the WorkManager for the Android context in a new
 * IdBlacklist.
 */
package app.di;

import org.koin.android.ext.koin.ModuleExtKt;
import app.auth.IdBlacklist;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import androidx.work.WorkManager;
import kotlin.jvm.internal.Lambda;
import org.koin.core.scope.Scope;

public final class WorkManagerDefinition extends Lambda implements Function2 {
    public static final WorkManagerDefinition INSTANCE = new WorkManagerDefinition();

    public WorkManagerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder params = (ParametersHolder) obj2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$single");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "it");
        // getInstance returns the app's shared WorkManager, so every IdBlacklist built here
        // schedules through the same one.
        WorkManager workManager = WorkManager.getInstance(ModuleExtKt.androidContext(scope));
        // The check turns a null platform return into an immediate error naming the call, rather
        // than a later failure inside IdBlacklist.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(workManager, "getInstance(androidContext())");
        return new IdBlacklist(workManager);
    }
}
