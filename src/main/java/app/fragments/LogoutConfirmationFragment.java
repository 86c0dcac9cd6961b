/*
 * Asks the user to confirm logging out as a leanback guided step with a log-out action (id 1) and
 * a cancel action (id 2). Log-out publishes an empty fragment result under
 * "LogoutConfirmationFragment.onLogoutConfirmed" and leaves the screen in place. Cancel pops the
 * navigation back stack. currentScreen reports LogoutConfirmationScreen.
 */
package app.fragments;

import android.os.Bundle;

import java.util.List;

import app.auth.Screen;

import mg.izytv.izytv.R;

public final class LogoutConfirmationFragment extends BaseGuidedStepFragment {
    public final Screen theme;

    public LogoutConfirmationFragment() {
        this.theme = Screen.LogoutConfirmationScreen.INSTANCE;
    }

    @Override
    public androidx.leanback.widget.GuidanceStylist.Guidance onCreateGuidance(Bundle bundle) {
        String string = getString(R.string.message_confirm_log_out);
        return new androidx.leanback.widget.GuidanceStylist.Guidance(string, null, null, null);
    }

    @Override
    public void onCreateActions(List<androidx.leanback.widget.GuidedAction> list, Bundle bundle) {
        String string = requireContext().getString(R.string.label_log_out);
        // The ids 1 and 2 set here are the only values onGuidedActionClicked reacts to, so
        // changing one means changing that check too.
        androidx.leanback.widget.GuidedAction logoutAction = new androidx.leanback.widget.GuidedAction.Builder(requireContext()).id(1L).title(string).build();
        list.add(logoutAction);
        String string2 = requireContext().getString(R.string.label_cancel);
        androidx.leanback.widget.GuidedAction cancelAction = new androidx.leanback.widget.GuidedAction.Builder(requireContext()).id(2L).title(string2).build();
        list.add(cancelAction);
    }

    @Override
    public void onGuidedActionClicked(androidx.leanback.widget.GuidedAction action) {
        // A null action gives a null id and is ignored, as is any id other than 1 or 2.
        Long valueOf = action != null ? Long.valueOf(action.getId()) : null;
        if (valueOf == null || valueOf.longValue() != 1) {
            if (valueOf != null && valueOf.longValue() == 2) {
                androidx.navigation.fragment.NavHostFragment.findNavController(this).popBackStack();
                return;
            }
            return;
        }
        // The result carries no data; the key alone signals the confirmation.
        Bundle bundle = Bundle.EMPTY;
        androidx.fragment.app.FragmentKt.setFragmentResult(this, "LogoutConfirmationFragment.onLogoutConfirmed", bundle);
    }

    @Override
    public Screen currentScreen() {
        return this.theme;
    }
}
