package app.fragments;

import android.content.ComponentCallbacks;

import app.tvguide.GuideAdapter;

/**
 * Lazy provider that resolves a GuideAdapter from the dependency container of callbacks, passing
 * the parameters supplier through; the qualifier argument is ignored.
 */
public final class TvGuideFragment$special$$inlined$inject$default$1 extends fd.i_2 implements ed.a_2 {
    public final ComponentCallbacks callbacks;
    public final ed.a_2 parameters;

    @Override
    public final Object e() {
        ComponentCallbacks componentCallbacks = callbacks;
        ed.a_2 parametersProvider = parameters;
        return qa.f_2.g(componentCallbacks).a(fd.s_2.a(GuideAdapter.class), null, parametersProvider);
    }

    public TvGuideFragment$special$$inlined$inject$default$1(ComponentCallbacks componentCallbacks, ff.a_2 qualifier, ed.a_2 parametersProvider) {
        super(0);
        callbacks = componentCallbacks;
        parameters = parametersProvider;
    }
}
