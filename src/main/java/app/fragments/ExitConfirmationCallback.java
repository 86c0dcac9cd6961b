package app.fragments;

import app.navigation.DeviceUtils;

public final class ExitConfirmationCallback extends kotlin.jvm.internal.Lambda implements ed.l_2 {
    public final LoginFragment fragment;

    public ExitConfirmationCallback(LoginFragment loginFragment) {
        super(1);
        this.fragment = loginFragment;
    }

    @Override // ed.l_2
    public final Object o(Object obj) {
        androidx.activity.d_2 $receiver = (androidx.activity.d_2) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($receiver, "$this$addCallback");
        // Devices that skip confirmation just swallow Back; all others open the exit confirmation
        // dialog.
        if (!DeviceUtils.skipsExitConfirmation(this.fragment.x0())) {
            androidx.navigation.NavController.o(h6.a_2.b(this.fragment), "exit_confirmation", null, null, 6, null);
        }
        return kotlin.Unit.INSTANCE;
    }
}
