/*
 * Creates the LauncherAppRepository from the Android context, a new ApiServiceLookup over this
 * scope and Dispatchers.IO.
 */
package app.di;

import app.repository.LauncherAppRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.scope.Scope;

public final class ProviderDef extends Lambda implements Function2 {
    public static final ProviderDef INSTANCE = new ProviderDef();

    public ProviderDef() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        org.koin.core.parameter.ParametersHolder parametersHolder = (org.koin.core.parameter.ParametersHolder) obj2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$single");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // ApiServiceLookup receives the scope itself rather than a resolved service.
        // Dispatchers.IO is the coroutine pool meant for blocking I/O work.
        return new LauncherAppRepository(org.koin.android.ext.koin.ModuleExtKt.androidContext(scope), new ApiServiceLookup(scope), kotlinx.coroutines.Dispatchers.getIO());
    }
}
