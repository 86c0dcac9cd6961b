package app.fragments;

import android.os.Bundle;

import java.util.List;

import app.auth.Screen;

import mg.izytv.izytv.R;

/**
 * Guided-step dialog asking the user to confirm leaving the app, offering exit (id 1) and cancel
 * (id 2).
 */
public final class ExitConfirmationFragment extends BaseGuidedStepFragment {
    public final Screen theme;

    public ExitConfirmationFragment() {
        this.theme = Screen.ExitConfirmationScreen.INSTANCE;
    }

    @Override
    public androidx.leanback.widget.t_2.a_2 L0(Bundle bundle) {
        String string = F(R.string.message_confirm_exit);
        return new androidx.leanback.widget.t_2.a_2(string, null, null, null);
    }

    @Override
    public void J0(List<androidx.leanback.widget.u_2> list, Bundle bundle) {
        String string = x0().getString(R.string.label_exit);
        androidx.leanback.widget.u_2 exitAction = new androidx.leanback.widget.u_2();
        // N0 tells the buttons apart by this id, so it must stay 1 for exit and 2 for cancel.
        exitAction.a = 1L;
        exitAction.c = string;
        exitAction.g = null;
        exitAction.d = null;
        exitAction.h = null;
        exitAction.b = null;
        exitAction.o = null;
        exitAction.i = 0;
        // Both buttons share the same flag values; keep the exit and cancel setups matching if one
        // is changed.
        exitAction.j = 524289;
        exitAction.k = 524289;
        exitAction.l = 1;
        exitAction.m = 1;
        exitAction.f = 112;
        exitAction.n = 0;
        list.add(exitAction);
        String string2 = x0().getString(R.string.label_cancel);
        androidx.leanback.widget.u_2 cancelAction = new androidx.leanback.widget.u_2();
        cancelAction.a = 2L;
        cancelAction.c = string2;
        cancelAction.g = null;
        cancelAction.d = null;
        cancelAction.h = null;
        cancelAction.b = null;
        cancelAction.o = null;
        cancelAction.i = 0;
        cancelAction.j = 524289;
        cancelAction.k = 524289;
        cancelAction.l = 1;
        cancelAction.m = 1;
        cancelAction.f = 112;
        cancelAction.n = 0;
        list.add(cancelAction);
    }

    @Override
    public void N0(androidx.leanback.widget.u_2 action) {
        Long valueOf = action != null ? Long.valueOf(action.a) : null;
        // A null action or any id other than 1 or 2 is ignored.
        if (valueOf == null || valueOf.longValue() != 1) {
            if (valueOf != null && valueOf.longValue() == 2) {
                // Cancel only pops this dialog off the back stack.
                h6.a_2.b(this).p();
                return;
            }
            return;
        }
        Bundle bundle = Bundle.EMPTY;
        // Exit publishes a result under this key with an empty bundle; the listener must use the
        // same key string.
        d.g_2.q(this, "ExitConfirmationFragment.onExitConfirmed", bundle);
    }

    @Override
    public Screen currentScreen() {
        return this.theme;
    }
}
