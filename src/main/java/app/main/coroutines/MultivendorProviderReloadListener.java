/*
 * On a fragment result for MultivendorProviderActivity, picks a view model call by the id set at
 * construction: 0 and 1 both refresh, and any other id proceeds. Neither the request key nor the
 * bundle is used.
 */
package app.main.coroutines;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import eu.obvano.tv.activities.MultivendorProviderActivity;

public final class MultivendorProviderReloadListener implements FragmentResultListener {

    public final int id;
    public final MultivendorProviderActivity activity;

    public MultivendorProviderReloadListener(MultivendorProviderActivity multivendorProviderActivity, int id) {
        this.id = id;
        this.activity = multivendorProviderActivity;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        int code = this.id;
        MultivendorProviderActivity activity = this.activity;
        switch (code) {
            case 0:
                activity.getViewModel().refresh();
                return;
            case 1:
                activity.getViewModel().refresh();
                return;
            default:
                // The reverse of the nav listener, where only id 0 proceeds and every other id
                // refreshes.
                activity.getViewModel().proceed();
        }
    }
}
