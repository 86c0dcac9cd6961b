/*
 * Handles a back press on the login screen as the receiver function of an OnBackPressedCallback.
 * Unless DeviceUtils reports that the device skips the exit confirmation, it navigates the
 * LoginFragment's NavController to the "exit_confirmation" route. On devices that skip it, the
 * press leads to no navigation.
 */
package app.fragments;

import app.navigation.DeviceUtils;
import app.navigation.DeviceUtils;

public final class ExitConfirmationCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final LoginFragment fragment;

    public ExitConfirmationCallback(LoginFragment loginFragment) {
        super(1);
        this.fragment = loginFragment;
    }

    @Override // ed.l_2
    public final Object invoke(Object obj) {
        androidx.activity.OnBackPressedCallback $receiver = (androidx.activity.OnBackPressedCallback) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($receiver, "$this$addCallback");
        if (!DeviceUtils.skipsExitConfirmation(this.fragment.requireContext())) {
            androidx.navigation.fragment.NavHostFragment.findNavController(this.fragment).navigate("exit_confirmation");
        }
        return kotlin.Unit.INSTANCE;
    }
}
