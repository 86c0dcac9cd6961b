/*
 * Maps the id given at construction to a view model call when MainActivity receives a fragment
 * result: 0 and 1 pass null to applyToken, 2 reloads, and any other id retries. Neither the
 * request key nor the bundle is read.
 */
package app.main.coroutines;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import eu.obvano.tv.activities.MainActivity;

public final class MainActivityResetListener implements FragmentResultListener {

    public final int id;

    public final MainActivity activity;

    public MainActivityResetListener(MainActivity mainActivity, int id) {
        this.id = id;
        this.activity = mainActivity;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        int code = this.id;
        MainActivity activity = this.activity;
        switch (code) {
            case 0:
                // Ids 0 and 1 lead to the same call, so either can be registered for a result that
                // should pass null to applyToken.
                activity.getViewModel().applyToken(null);
                return;
            case 1:
                activity.getViewModel().applyToken(null);
                return;
            case 2:
                activity.getViewModel().reload();
                return;
            default:
                activity.getViewModel().retry();
        }
    }
}
