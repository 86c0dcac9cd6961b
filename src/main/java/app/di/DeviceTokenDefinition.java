/*
 * Koin single definition that builds the ResponseCheckInterceptor from the scope's Moshi; the
 * receiver and parameters are checked for null, the parameters are otherwise ignored, and the
 * shared INSTANCE carries no state.
 */
package app.di;

import com.squareup.moshi.Moshi;
import interceptors.ResponseCheckInterceptor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Singleton definition of the interceptor that turns a middleware reply's error status into an
 * exception; the middleware clients look it up.
 */
public final class DeviceTokenDefinition extends Lambda implements Function2 {
    public static final DeviceTokenDefinition INSTANCE = new DeviceTokenDefinition();

    public DeviceTokenDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter((ParametersHolder) obj2, "it");
        // Moshi is the only dependency, taken from the unqualified definition; if it is missing,
        // scope.get throws before the interceptor exists.
        return new ResponseCheckInterceptor((Moshi) scope.get(Reflection.getOrCreateKotlinClass(Moshi.class), null, null));
    }
}
