/*
 * Routes a fragment result for MainActivity by the id fixed at construction: 0 reloads the view
 * model, 1 applies a token read from the bundle, 2 selects a profile, and any other id retries.
 * The request key is ignored.
 */
package app.main.coroutines;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import common.Functions;
import eu.obvano.data.model.Profile;
import eu.obvano.tv.activities.MainActivity;

public final class MainActivityRequestListener implements FragmentResultListener {

    public final int id;

    public final MainActivity activity;

    public MainActivityRequestListener(MainActivity mainActivity, int id) {
        this.id = id;
        this.activity = mainActivity;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        int code = this.id;
        MainActivity activity = this.activity;
        switch (code) {
            case 0:
                activity.getViewModel().reload();
                return;
            case 1: {
                // Only a non-null "token" string is applied; when the key is absent nothing
                // happens.
                String token = bundle.getString("token");
                if (token != null) {
                    activity.getViewModel().applyToken(token);
                }
                return;
            }
            case 2: {
                Profile profile = (Profile) bundle.getParcelable("profile");
                // Unlike the finish listener, a null state string here skips the selection without
                // throwing; both the profile and the state string must be present.
                String value = Functions.toStringOrNull(activity.getViewModel().state.getValue());
                if (profile != null && value != null) {
                    activity.getViewModel().selectProfile(profile, value);
                }
                return;
            }
            default:
                activity.getViewModel().retry();
        }
    }
}
