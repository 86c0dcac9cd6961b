/*
 * Supplies the CurlInterceptor that the HTTP clients add to their chains, constructed with the
 * Google Play services main-thread executor.
 */
package app.di;

import app.curl.CurlInterceptor;
import com.google.android.gms.tasks.TaskExecutors;

public final class ClientIdentityProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final ClientIdentityProvider INSTANCE = new ClientIdentityProvider();

    public ClientIdentityProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder parameters = (org.koin.core.parameter.ParametersHolder) arguments;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$single");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        // Each call builds a new interceptor; whether the app shares one depends on how this
        // definition is registered.
        return new CurlInterceptor(TaskExecutors.MAIN_THREAD);
    }
}
