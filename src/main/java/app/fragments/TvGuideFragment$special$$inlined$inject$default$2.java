/*
 * Resolves SharedPreferences from the Koin container of the given component callbacks, with no
 * qualifier and no parameters. TvGuideFragment keeps the result in a synchronized Lazy.
 */
package app.fragments;

import android.content.ComponentCallbacks;
import android.content.SharedPreferences;

public final class TvGuideFragment$special$$inlined$inject$default$2 extends DecompiledLambda0 {
    public final ComponentCallbacks callbacks;

    @Override
    public final Object e() {
        return org.koin.android.ext.android.ComponentCallbackExtKt.getKoin(callbacks).get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null);
    }

    public TvGuideFragment$special$$inlined$inject$default$2(ComponentCallbacks componentCallbacks, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parametersProvider) {
        super(0);
        callbacks = componentCallbacks;
    }
}
