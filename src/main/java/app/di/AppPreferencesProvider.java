package app.di;

import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import org.koin.core.scope.Scope;
import support.AppSupport;

public final class AppPreferencesProvider extends Lambda implements Function2 {
    public static final AppPreferencesProvider INSTANCE = new AppPreferencesProvider();

    public AppPreferencesProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        AppSupport.checkNotNullParameter(scope, "$this$single");
        AppSupport.checkNotNullParameter((ParametersHolder) obj2, "it");
        return AppSupport.androidContext(scope).getSharedPreferences("app_preferences", 0);
    }
}
