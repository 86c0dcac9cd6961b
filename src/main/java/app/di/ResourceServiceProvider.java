/*
 * Koin single that builds ErrorMessageMapper from the Android context.
 */
package app.di;

import app.player.ErrorMessageMapper;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import org.koin.core.scope.Scope;
import org.koin.android.ext.koin.ModuleExtKt;

public final class ResourceServiceProvider extends Lambda implements Function2 {
    public static final ResourceServiceProvider INSTANCE = new ResourceServiceProvider();

    public ResourceServiceProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope qualifier = (Scope) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(qualifier, "$this$single");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((ParametersHolder) obj2, "it");
        // The mapper receives the context registered with Koin at startup, so it is not tied to
        // any activity's lifetime.
        return new ErrorMessageMapper(ModuleExtKt.androidContext(qualifier));
    }
}
