/*
 * Supplies the app's plain SharedPreferences file, opened by name from the Android context in
 * private mode.
 */
package app.di;

import android.content.SharedPreferences;

public final class SharedPreferencesProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final SharedPreferencesProvider INSTANCE = new SharedPreferencesProvider();

    public SharedPreferencesProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder parameters = (org.koin.core.parameter.ParametersHolder) arguments;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$single");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file; within one process
        // Android returns the same instance for the same name, so every caller sees shared
        // in-memory state.
        SharedPreferences sharedPreferences = org.koin.android.ext.koin.ModuleExtKt.androidContext(scope).getSharedPreferences("sprefs", 0);
        // If the platform returned null, this throws with the quoted expression as the message
        // instead of passing null on.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sharedPreferences, "androidContext().getShar\u2026s\", Context.MODE_PRIVATE)");
        return sharedPreferences;
    }
}
