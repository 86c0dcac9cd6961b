/*
 * Creates a NotificationCountTracker from the Android context bound to the Koin scope, plus two
 * lookup objects that each wrap that same scope. The parameters holder is validated and then
 * ignored.
 */
package app.di;

import org.koin.android.ext.koin.ModuleExtKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Intrinsics;
import app.tvui.NotificationCountTracker;

public final class AppContextServiceFactory extends Lambda implements Function2 {
    public static final AppContextServiceFactory INSTANCE = new AppContextServiceFactory();

    public AppContextServiceFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object $this$single, Object it) {
        ParametersHolder it2 = (ParametersHolder) it;
        Intrinsics.checkNotNullParameter((Scope) $this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it2, "it");
        // Both lookups are given the scope itself rather than objects resolved from it here. A new
        // tracker and two new lookup wrappers are made on every invocation.
        return new NotificationCountTracker(
                ModuleExtKt.androidContext((Scope) $this$single),
                new ProviderLookup((Scope) $this$single),
                new DatabaseLookup((Scope) $this$single));
    }
}
