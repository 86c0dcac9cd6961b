/*
 * Resolves a GuideAdapter from the Koin container reached through the given component callbacks,
 * passing along the supplied parameters function. Each call to e() asks Koin again.
 * TvGuideFragment wraps this in a synchronized Lazy so that it runs at most once per fragment.
 */
package app.fragments;

import android.content.ComponentCallbacks;

import app.tvguide.GuideAdapter;

public final class TvGuideFragment$special$$inlined$inject$default$1 extends DecompiledLambda0 {
    public final ComponentCallbacks callbacks;
    public final kotlin.jvm.functions.Function0 parameters;

    @Override
    public final Object e() {
        ComponentCallbacks componentCallbacks = callbacks;
        kotlin.jvm.functions.Function0 parametersProvider = parameters;
        return org.koin.android.ext.android.ComponentCallbackExtKt.getKoin(componentCallbacks).get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(GuideAdapter.class), null, parametersProvider);
    }

    public TvGuideFragment$special$$inlined$inject$default$1(ComponentCallbacks componentCallbacks, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parametersProvider) {
        super(0);
        callbacks = componentCallbacks;
        parameters = parametersProvider;
    }
}
