/*
 * A Koin definition lambda that builds a RetryCounter from two integer resources of the Android
 * context. The first is a duration read in seconds and turned into milliseconds, and the second is
 * a retry count.
 */
package app.di;

import org.koin.android.ext.koin.ModuleExtKt;
import app.auth.RetryCounter;
import android.content.res.Resources;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import java.util.concurrent.TimeUnit;

public final class BroadcastConfigDefinition extends Lambda implements Function2 {
    public static final BroadcastConfigDefinition INSTANCE = new BroadcastConfigDefinition();

    public BroadcastConfigDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder params = (ParametersHolder) obj2;
        // The parameter holder is checked for null, but none of its values are read.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$single");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "it");
        Resources resources = ModuleExtKt.androidContext(scope).getResources();
        // Example: a duration resource of 30 becomes 30000 ms, and the count resource is passed on
        // unchanged as the second argument.
        return new RetryCounter(TimeUnit.SECONDS.toMillis(resources.getInteger(mg.izytv.izytv.R.integer.blacklist_duration_s)), resources.getInteger(mg.izytv.izytv.R.integer.broadcast_retry_count));
    }
}
