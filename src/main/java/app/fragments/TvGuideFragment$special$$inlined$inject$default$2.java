package app.fragments;

import android.content.ComponentCallbacks;
import android.content.SharedPreferences;

public final class TvGuideFragment$special$$inlined$inject$default$2 extends fd.i_2 implements ed.a_2 {
    public final ComponentCallbacks callbacks;

    @Override
    public final Object e() {
        // Resolves SharedPreferences from the container with no qualifier or parameters;
        // constructor arguments besides callbacks are ignored.
        return qa.f_2.g(callbacks).a(fd.s_2.a(SharedPreferences.class), null, null);
    }

    public TvGuideFragment$special$$inlined$inject$default$2(ComponentCallbacks componentCallbacks, ff.a_2 qualifier, ed.a_2 parametersProvider) {
        super(0);
        callbacks = componentCallbacks;
    }
}
