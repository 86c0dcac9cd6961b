package app.fragments;

import android.content.ComponentCallbacks;

import app.tvguide.GuideAdapter;

/**
 * Lazy provider that resolves a GuideAdapter from the dependency container of callbacks, passing
 * the parameters supplier through; the qualifier argument is ignored.
 */
public final class TvGuideFragment$special$$inlined$inject$default$1 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ComponentCallbacks callbacks;
    public final kotlin.jvm.functions.Function0 parameters;

    @Override
    public final Object e() {
        ComponentCallbacks componentCallbacks = callbacks;
        kotlin.jvm.functions.Function0 parametersProvider = parameters;
        return qa.f_2.g(componentCallbacks).a(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(GuideAdapter.class), null, parametersProvider);
    }

    public TvGuideFragment$special$$inlined$inject$default$1(ComponentCallbacks componentCallbacks, ff.a_2 qualifier, kotlin.jvm.functions.Function0 parametersProvider) {
        super(0);
        callbacks = componentCallbacks;
        parameters = parametersProvider;
    }
}
