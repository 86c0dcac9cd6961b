/*
 * Supplies LoginFacebookFragment's view model on first use. It asks for a state view model of
 * FacebookLoginViewModel scoped to the owner fragment, with an empty Bundle as its initial state.
 */
package app.fragments;

import androidx.lifecycle.ViewModelStoreOwner;

import app.viewmodels.FacebookLoginViewModel;
import kotlin.jvm.functions.Function0;
import org.koin.androidx.viewmodel.ext.android.FragmentStateVMKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;

public final class LoginFacebookViewModelProvider extends Lambda implements Function0 {

    public final ViewModelStoreOwner owner;

    @Override
    public Object invoke() {
        return FragmentStateVMKt.getStateViewModel((androidx.fragment.app.Fragment) owner, null, Reflection.getOrCreateKotlinClass(FacebookLoginViewModel.class), android.os.Bundle::new, () -> owner, null);
    }

    /**
     * The qualifier and parameters arguments are ignored; owner must be a Fragment for the cast in
     * invoke.
     */
    public LoginFacebookViewModelProvider(ViewModelStoreOwner owner, Qualifier _qualifier, Function0 _parameters) {
        super(0);
        this.owner = owner;
    }
}
