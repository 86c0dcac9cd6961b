package app.di;

import app.player.MarlinRuntime;
import functions.Function2;
import params.ParametersHolder;
import runtime.Lambda;
import scopes.Scope;
import support.AppSupport;

public final class ContextServiceProviderAlt extends Lambda implements Function2 {
    public static final ContextServiceProviderAlt INSTANCE = new ContextServiceProviderAlt();

    public ContextServiceProviderAlt() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope qualifier = (Scope) obj;
        AppSupport.checkNotNullParameter(qualifier, "$this$single");
        AppSupport.checkNotNullParameter((ParametersHolder) obj2, "it");
        return new MarlinRuntime(AppSupport.androidApplication(qualifier));
    }
}
