package app.di;

import app.player.PlaybackErrorMessageProvider;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import org.koin.core.scope.Scope;
import support.AppSupport;

public final class ContextServiceProvider extends Lambda implements Function2 {
    public static final ContextServiceProvider INSTANCE = new ContextServiceProvider();

    public ContextServiceProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope qualifier = (Scope) obj;
        AppSupport.checkNotNullParameter(qualifier, "$this$single");
        AppSupport.checkNotNullParameter((ParametersHolder) obj2, "it");
        return new PlaybackErrorMessageProvider(AppSupport.androidContext(qualifier));
    }
}
