/*
 * Defers the lookup of SubscribedAppsApi until invoke() is called, resolving it from the Koin
 * scope captured in the constructor; nothing is cached, so every call asks the scope again.
 */
package app.di;

import app.network.api.SubscribedAppsApi;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class ApiServiceLookup extends Lambda implements Function0 {
    public final Scope scope;

    @Override
    public Object invoke() {
        return (SubscribedAppsApi) scope.get(Reflection.getOrCreateKotlinClass(SubscribedAppsApi.class), null, null);
    }

    public ApiServiceLookup(Scope scope) {
        super(0);
        this.scope = scope;
    }
}
