/*
 * Shows a leanback guided step asking the user to confirm leaving, with an exit action and a
 * cancel action. Choosing exit publishes an empty fragment result under the key
 * "ExitConfirmationFragment.onExitConfirmed". Choosing cancel pops the navigation back stack.
 * currentScreen reports ExitConfirmationScreen.
 */
package app.fragments;

import android.os.Bundle;

import java.util.List;

import app.auth.Screen;

import mg.izytv.izytv.R;

public final class ExitConfirmationFragment extends BaseGuidedStepFragment {
    public final Screen theme;

    public ExitConfirmationFragment() {
        this.theme = Screen.ExitConfirmationScreen.INSTANCE;
    }

    @Override
    public androidx.leanback.widget.GuidanceStylist.Guidance onCreateGuidance(Bundle bundle) {
        String string = getString(R.string.message_confirm_exit);
        // The message becomes the guidance title, and description, breadcrumb and icon are left
        // empty.
        return new androidx.leanback.widget.GuidanceStylist.Guidance(string, null, null, null);
    }

    @Override
    public void onCreateActions(List<androidx.leanback.widget.GuidedAction> list, Bundle bundle) {
        String string = requireContext().getString(R.string.label_exit);
        // N0 tells the buttons apart by this id, so it must stay 1 for exit and 2 for cancel.
        // Both buttons share the same flag values; keep the exit and cancel setups matching if one
        // is changed.
        androidx.leanback.widget.GuidedAction exitAction = new androidx.leanback.widget.GuidedAction.Builder(requireContext()).id(1L).title(string).build();
        // Exit is added first, so it is listed above cancel.
        list.add(exitAction);
        String string2 = requireContext().getString(R.string.label_cancel);
        androidx.leanback.widget.GuidedAction cancelAction = new androidx.leanback.widget.GuidedAction.Builder(requireContext()).id(2L).title(string2).build();
        list.add(cancelAction);
    }

    @Override
    public void onGuidedActionClicked(androidx.leanback.widget.GuidedAction action) {
        // A null action becomes a null id, which fails both checks and does nothing, as does any
        // id other than 1 or 2.
        Long valueOf = action != null ? Long.valueOf(action.getId()) : null;
        if (valueOf == null || valueOf.longValue() != 1) {
            if (valueOf != null && valueOf.longValue() == 2) {
                androidx.navigation.fragment.NavHostFragment.findNavController(this).popBackStack();
                return;
            }
            return;
        }
        // Exit only sets the result; unlike cancel, this fragment does not pop itself from the
        // back stack.
        Bundle bundle = Bundle.EMPTY;
        androidx.fragment.app.FragmentKt.setFragmentResult(this, "ExitConfirmationFragment.onExitConfirmed", bundle);
    }

    @Override
    public Screen currentScreen() {
        return this.theme;
    }
}
