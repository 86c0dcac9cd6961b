package app.di;

import app.network.api.SubscribedAppsApi;
import functions.Function0;
import runtime.Lambda;
import runtime.Reflection;
import scopes.Scope;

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
