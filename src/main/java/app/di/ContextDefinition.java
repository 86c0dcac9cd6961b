/*
 * A Koin definition lambda that wraps the Android context held by the Koin application in a new
 * PreviewChannelHelper.
 */
package app.di;

import org.koin.android.ext.koin.ModuleExtKt;
import androidx.tvprovider.media.tv.PreviewChannelHelper;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import org.koin.core.scope.Scope;

public final class ContextDefinition extends Lambda implements Function2 {
    public static final ContextDefinition INSTANCE = new ContextDefinition();

    public ContextDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder params = (ParametersHolder) obj2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$single");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "it");
        // androidContext only works if Koin was started with an Android context registered. So
        // this definition fails when Koin is started without one.
        return new PreviewChannelHelper(ModuleExtKt.androidContext(scope));
    }
}
