/*
 * Handles a fragment result for MainActivity by the id given at construction: 0 finishes the
 * activity, 1 and 2 call retry on the view model, 3 selects a profile taken from the result
 * bundle, and any other id passes null to applyToken. The request key is not read.
 */
package app.main.coroutines;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import java.util.Objects;

import common.Functions;
import eu.obvano.data.model.Profile;
import eu.obvano.tv.activities.MainActivity;
import app.viewmodels.AppViewModel;

public final class MainActivityFinishListener implements FragmentResultListener {

    public final int id;

    public final MainActivity activity;

    public MainActivityFinishListener(MainActivity mainActivity, int id) {
        this.id = id;
        this.activity = mainActivity;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        int code = this.id;
        MainActivity activity = this.activity;
        switch (code) {
            case 0:
                activity.finish();
                return;
            case 1:
                activity.getViewModel().retry();
                return;
            case 2:
                activity.getViewModel().retry();
                return;
            case 3: {
                // The profile comes from the bundle key "profile"; when it is absent the view
                // model is left untouched. The current state value, turned into a string, must not
                // be null, or requireNonNull throws NullPointerException.
                Profile profile = (Profile) bundle.getParcelable("profile");
                if (profile != null) {
                    AppViewModel viewModel = activity.getViewModel();
                    String value = Functions.toStringOrNull(activity.getViewModel().state.getValue());
                    Objects.requireNonNull(value);
                    viewModel.selectProfile(profile, value);
                }
                return;
            }
            default:
                activity.getViewModel().applyToken(null);
        }
    }
}
