package app.fragments;

import android.content.ComponentCallbacks;
import android.content.SharedPreferences;

public final class TvGuideFragment$special$$inlined$inject$default$2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ComponentCallbacks callbacks;

    @Override
    public final Object e() {
        // Resolves SharedPreferences from the container with no qualifier or parameters;
        // constructor arguments besides callbacks are ignored.
        return qa.f_2.g(callbacks).a(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null);
    }

    public TvGuideFragment$special$$inlined$inject$default$2(ComponentCallbacks componentCallbacks, ff.a_2 qualifier, kotlin.jvm.functions.Function0 parametersProvider) {
        super(0);
        callbacks = componentCallbacks;
    }
}
