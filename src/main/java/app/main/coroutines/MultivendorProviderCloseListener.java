/*
 * Acts on a fragment result for MultivendorProviderActivity according to the id set at
 * construction: 0 finishes the activity, 1 calls proceed on its view model, and any other id calls
 * refresh. Neither the request key nor the bundle is read.
 */
package app.main.coroutines;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import eu.obvano.tv.activities.MultivendorProviderActivity;

public final class MultivendorProviderCloseListener implements FragmentResultListener {

    public final int id;

    public final MultivendorProviderActivity activity;

    public MultivendorProviderCloseListener(MultivendorProviderActivity multivendorProviderActivity, int id) {
        this.id = id;
        this.activity = multivendorProviderActivity;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        int code = this.id;
        MultivendorProviderActivity multivendorProviderActivity = this.activity;
        switch (code) {
            case 0:
                multivendorProviderActivity.finish();
                return;
            case 1:
                multivendorProviderActivity.getViewModel().proceed();
                return;
            default:
                // Every id not listed above, negative ones included, ends up calling refresh.
                multivendorProviderActivity.getViewModel().refresh();
        }
    }
}
