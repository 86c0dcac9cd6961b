/*
 * Supplies the ConnectivityObserver to a lazy property by resolving it from the Koin container
 * reached through the given ComponentCallbacks. Every invoke asks Koin again, so caching is left
 * to the wrapping Lazy.
 */
package app.fragments;

import android.content.ComponentCallbacks;

import app.auth.ConnectivityObserver;
import org.koin.core.qualifier.Qualifier;
import org.koin.android.ext.android.ComponentCallbackExtKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class EthernetInfoInitializer extends Lambda implements Function0 {

    @Override
    public final Object invoke() {
        return ComponentCallbackExtKt.getKoin(this.callbacks).get(Reflection.getOrCreateKotlinClass(ConnectivityObserver.class), null, null);
    }

    public final ComponentCallbacks callbacks;

    /**
     * The qualifier and parameters are accepted but not kept, and the lookup passes null for both.
     */
    public EthernetInfoInitializer(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.callbacks = componentCallbacks;
    }
}
