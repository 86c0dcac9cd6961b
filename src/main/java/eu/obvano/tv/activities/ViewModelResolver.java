/*
 * Resolves the MultivendorProviderViewModel for an activity through Koin's state view model
 * lookup, and serves as a lazy initializer.
 */
package eu.obvano.tv.activities;

import androidx.lifecycle.ViewModelStoreOwner;

import org.koin.androidx.viewmodel.ext.android.ActivityStateVMKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

import app.viewmodels.MultivendorProviderViewModel;

public final class ViewModelResolver extends Lambda implements Function0 {
    public final ViewModelStoreOwner owner;

    @Override
    public Object invoke() {
        // owner must be a ComponentActivity or the cast throws. An empty Bundle is supplied as
        // state, and no qualifier or parameters are passed on.
        return ActivityStateVMKt.getStateViewModel((androidx.activity.ComponentActivity) owner, null, android.os.Bundle::new, Reflection.getOrCreateKotlinClass(MultivendorProviderViewModel.class), null);
    }

    public ViewModelResolver(ViewModelStoreOwner owner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
    }
}
