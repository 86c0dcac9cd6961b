/*
 * Creates the SecurePreferences store kept in the file named "user_prefs.xml", built from the
 * Android context.
 */
package app.di;

import com.securepreferences.SecurePreferences;

public final class UserPreferencesProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final UserPreferencesProvider INSTANCE = new UserPreferencesProvider();

    public UserPreferencesProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder parameters = (org.koin.core.parameter.ParametersHolder) arguments;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$single");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        // A new SecurePreferences object is made on every call; how many live instances exist
        // depends on how the definition is registered.
        return new SecurePreferences(org.koin.android.ext.koin.ModuleExtKt.androidContext(scope), "", "user_prefs.xml");
    }
}
