/*
 * Handles back on the profile selection screen: unless the device is flagged to skip it, the user
 * is sent to the exit confirmation route. The callback argument is ignored and Unit is returned,
 * as a Kotlin Function1 needs.
 */
package app.fragments;

import androidx.navigation.fragment.NavHostFragment;

import app.navigation.DeviceUtils;
import eu.obvano.tv.fragments.ProfileSelectionFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.navigation.DeviceUtils;

public final class ProfileBackCallback extends Lambda implements Function1 {
    public final ProfileSelectionFragment fragment;

    @Override
    public Object invoke(Object callback) {
        if (!DeviceUtils.shouldSkipExitConfirmation(this.fragment.requireContext())) {
            NavHostFragment.findNavController(this.fragment).navigate("exit_confirmation");
        }

        return Unit.INSTANCE;
    }

    public ProfileBackCallback(ProfileSelectionFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
