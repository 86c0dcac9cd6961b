/*
 * Koin single definition that supplies the app's SharedPreferences file named app_preferences,
 * opened through the Android context registered with Koin.
 */
package app.di;

import org.koin.android.ext.koin.ModuleExtKt;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Intrinsics;

public final class AppPreferencesProvider extends Lambda implements Function2 {
    public static final AppPreferencesProvider INSTANCE = new AppPreferencesProvider();

    public AppPreferencesProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter((ParametersHolder) obj2, "it");
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read or write the file.
        return ModuleExtKt.androidContext(scope).getSharedPreferences("app_preferences", 0);
    }
}
