/*
 * Handles a back press for MainFragment. With the menu open, it navigates to the
 * "exit_confirmation" route unless DeviceUtils says to skip that check. With the menu closed, it
 * opens the menu and moves focus into it.
 */
package app.fragments;

import app.navigation.DeviceUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import navhost.ViewFinder;

public final class BackPressHandler extends Lambda implements Function1 {
    public final MainFragment owner;

    @Override
    public Object invoke(Object obj) {
        MainFragment owner = this.owner;
        if (owner.menuOpen) {
            // When the confirmation is skipped, the press is consumed and nothing else happens.
            if (!DeviceUtils.shouldSkipExitConfirmation(owner.requireContext())) {
                ViewFinder.findNavController(this.owner).navigate("exit_confirmation");
            }
        } else {
            MainFragment.setMenuOpen$default(owner, true, false, 2);
            // Focus moves to the menu container only after the open flag has been set.
            this.owner.getBinding().menuContainer.requestFocus();
        }
        return Unit.INSTANCE;
    }

    public BackPressHandler(MainFragment mainFragment) {
        super(1);
        this.owner = mainFragment;
    }

}
