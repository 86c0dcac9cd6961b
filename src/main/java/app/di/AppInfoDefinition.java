/*
 * Wraps the Session bound in the calling Koin scope into a RequestHeadersInterceptor. invoke
 * performs one unqualified lookup and nothing else, so the interceptor holds whatever Session
 * object that binding yields.
 */
package app.di;

import interceptors.RequestHeadersInterceptor;
import app.auth.Session;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Produces the interceptor that adds the shared Session's token to each middleware request.
 */
public final class AppInfoDefinition extends Lambda implements Function2 {
    public static final AppInfoDefinition instance = new AppInfoDefinition();

    public AppInfoDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeValue, Object paramsValue) {
        Scope single = (Scope)scopeValue;
        ParametersHolder parameters = (ParametersHolder)paramsValue;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Throws from Koin when no unqualified Session binding is reachable from this scope, so
        // Session must be declared in a loaded module.
        Object session = single.get(Reflection.getOrCreateKotlinClass(Session.class), null, null);
        return new RequestHeadersInterceptor((Session)session);
    }
}
