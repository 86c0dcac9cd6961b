/*
 * Lazy initializer that resolves the Session from the Koin container reached through the given
 * component. Only the component is kept, and resolution passes no qualifier and no parameters.
 */
package app.fragments;

import android.content.ComponentCallbacks;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.qualifier.Qualifier;

import app.auth.Session;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class SessionViewModelInitializer extends Lambda implements Function0 {


    public final ComponentCallbacks callbacks;

    @Override
    public final Object invoke() {
        return ComponentCallbackExtKt.getKoin(this.callbacks).get(Reflection.getOrCreateKotlinClass(Session.class), null, null);
    }

    public SessionViewModelInitializer(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 function0) {
        super(0);
        this.callbacks = componentCallbacks;
    }
}
