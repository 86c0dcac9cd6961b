/*
 * Acts on a fragment result for MultivendorProviderActivity by the id given at construction: 0
 * calls proceed on the view model and every other id calls refresh. The request key and bundle are
 * ignored.
 */
package app.main.coroutines;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import eu.obvano.tv.activities.MultivendorProviderActivity;

public final class MultivendorProviderNavListener implements FragmentResultListener {
    /**
     * Chooses the branch in onFragmentResult and is fixed for the listener's lifetime, so each
     * action needs its own instance.
     */
    public final int id;
    public final MultivendorProviderActivity activity;

    public MultivendorProviderNavListener(MultivendorProviderActivity multivendorProviderActivity, int id) {
        this.id = id;
        this.activity = multivendorProviderActivity;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        int code = this.id;
        MultivendorProviderActivity multivendorProviderActivity = this.activity;
        switch (code) {
            case 0:
                multivendorProviderActivity.getViewModel().proceed();
                return;
            default:
                multivendorProviderActivity.getViewModel().refresh();
                return;
        }
    }
}
