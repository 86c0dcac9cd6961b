package app.di;

import app.curl.CurlInterceptor;
import tasks.TaskUtils;

public final class ClientIdentityProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final ClientIdentityProvider INSTANCE = new ClientIdentityProvider();

    public ClientIdentityProvider() {
        super(2);
    }

    @Override
    public Object m(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder parameters = (org.koin.core.parameter.ParametersHolder) arguments;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$single");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        return new CurlInterceptor(TaskUtils.executor);
    }
}
