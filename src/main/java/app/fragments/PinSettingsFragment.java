/*
 * Pin entry screen whose expected pin comes from the "pin" fragment argument. On a correct entry
 * it pops itself off the navigation stack and posts an empty result under the
 * "SystemSettingsPinFragment.onPinCorrect" key for whichever fragment listens for it.
 */
package app.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentKt;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.LazyKt;
import mg.izytv.izytv.R;
import androidx.navigation.fragment.NavHostFragment;

public final class PinSettingsFragment extends BasePinFragment {
    public final Lazy pinLazy;

    public PinSettingsFragment() {
        // Reading is deferred until the first getCorrectPin call, and requireArguments throws if
        // the fragment was created without arguments.
        this.pinLazy = LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                return requireArguments().getString("pin");
            }
        });
    }

    @Override
    public String getCorrectPin() {
        String pin = (String) this.pinLazy.getValue();
        // A missing "pin" argument becomes an empty string rather than null.
        return pin == null ? "" : pin;
    }

    @Override
    public void onPinCorrect() {
        // The pop happens before the result is posted, and both run in the same call.
        NavHostFragment.findNavController(this).popBackStack();
        Bundle bundle = Bundle.EMPTY;
        FragmentKt.setFragmentResult(this, "SystemSettingsPinFragment.onPinCorrect", bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        getViewBinding4().textViewPlayerMessage.setText(R.string.label_enter_pin_to_open_settings);
    }
}
