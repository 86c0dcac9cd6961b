/*
 * Builds the audio renderer factory for the player from the Android context and a boolean resource
 * that allows or blocks audio pass-through. Koin calls invoke with the scope as receiver; the flag
 * is read on every call, so its value follows the resource set active for the current
 * configuration.
 */
package app.di;

import mg.izytv.izytv.R;
import app.player.AudioRendererFactory;

public final class AudioPassThroughProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    /**
     * One shared instance is enough because invoke keeps no state between calls.
     */
    public static final AudioPassThroughProvider INSTANCE = new AudioPassThroughProvider();

    public AudioPassThroughProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder parameters = (org.koin.core.parameter.ParametersHolder) arguments;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$single");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        // The flag comes from a boolean resource, so different resource qualifiers can give
        // different values without changing this code.
        boolean allow = org.koin.android.ext.koin.ModuleExtKt.androidContext(scope).getResources().getBoolean(R.bool.allow_audio_pass_through);
        return new AudioRendererFactory(org.koin.android.ext.koin.ModuleExtKt.androidContext(scope), allow);
    }
}
