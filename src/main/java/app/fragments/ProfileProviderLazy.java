/*
 * Initializer for BaseFragment's lazy Session: each invoke asks the Koin container of the given
 * component for a Session.
 */
package app.fragments;

import android.content.ComponentCallbacks;

import app.auth.Session;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ProfileProviderLazy extends Lambda implements Function0 {
    public final ComponentCallbacks callbacks;

    /**
     * The qualifier and parameters are accepted but not kept; the lookup always passes null for
     * both.
     */
    public ProfileProviderLazy(ComponentCallbacks componentCallbacks, org.koin.core.qualifier.Qualifier qualifier, Function0 parameters) {
        super(0);
        this.callbacks = componentCallbacks;
    }

    @Override
    public final Object invoke() {
        return org.koin.android.ext.android.ComponentCallbackExtKt.getKoin(this.callbacks).get(Reflection.getOrCreateKotlinClass(Session.class), null, null);
    }
}
