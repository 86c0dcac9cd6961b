package app.fragments;

import android.os.Bundle;

import java.util.List;

import app.auth.Screen;

import mg.izytv.izytv.R;

/**
 * Guided-step dialog asking the user to confirm logging out, with log-out (id 1) and cancel (id
 * 2).
 */
public final class LogoutConfirmationFragment extends BaseGuidedStepFragment {
    public final Screen theme;

    public LogoutConfirmationFragment() {
        this.theme = Screen.LogoutConfirmationScreen.INSTANCE;
    }

    @Override
    public androidx.leanback.widget.t_2.a_2 L0(Bundle bundle) {
        String string = F(R.string.message_confirm_log_out);
        return new androidx.leanback.widget.t_2.a_2(string, null, null, null);
    }

    @Override
    public void J0(List<androidx.leanback.widget.u_2> list, Bundle bundle) {
        String string = x0().getString(R.string.label_log_out);
        androidx.leanback.widget.u_2 logoutAction = new androidx.leanback.widget.u_2();
        // N0 matches on this id; log out must keep 1 and cancel 2.
        logoutAction.a = 1L;
        logoutAction.c = string;
        logoutAction.g = null;
        logoutAction.d = null;
        logoutAction.h = null;
        logoutAction.b = null;
        logoutAction.o = null;
        logoutAction.i = 0;
        logoutAction.j = 524289;
        logoutAction.k = 524289;
        logoutAction.l = 1;
        logoutAction.m = 1;
        logoutAction.f = 112;
        logoutAction.n = 0;
        list.add(logoutAction);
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
        // Null or unknown action ids do nothing.
        if (valueOf == null || valueOf.longValue() != 1) {
            if (valueOf != null && valueOf.longValue() == 2) {
                h6.a_2.b(this).p();
                return;
            }
            return;
        }
        Bundle bundle = Bundle.EMPTY;
        // Log-out publishes a result under this key; whoever listens must register the same
        // string.
        d.g_2.q(this, "LogoutConfirmationFragment.onLogoutConfirmed", bundle);
    }

    @Override
    public Screen currentScreen() {
        return this.theme;
    }
}
