/*
 * Forwards each Android activity lifecycle callback to the executor held by the shared UiState,
 * wrapping the activity and any bundle in a task object so the work runs on that executor. Start
 * and stop share one task class, as do pause and destroy, told apart by a flag of 0 or 1. Saving
 * instance state is the one step that blocks: it hands a BundleReceiver to the executor task and
 * merges any bundle returned into outState.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    public final UiState callbackRunner;

    public ActivityLifecycleDispatcher(UiState callbackRunner) {
        this.callbackRunner = callbackRunner;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        callbackRunner.executor.execute(new ActivityCreatedTask(this, savedInstanceState, activity));
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Flag 0 selects the start path; onActivityStopped passes 1 to the same task class.
        callbackRunner.executor.execute(new ActivityStartStopTask(this, activity, 0));
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        callbackRunner.executor.execute(new ActivityResumedTask(this, activity));
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // Flag 0 selects the pause path; onActivityDestroyed passes 1 to the same task class.
        callbackRunner.executor.execute(new ActivityPauseDestroyTask(this, activity, 0));
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        callbackRunner.executor.execute(new ActivityStartStopTask(this, activity, 1));
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        BundleReceiver bundleRef = new BundleReceiver();
        callbackRunner.executor.execute(new FacebookLoginFragment(this, activity, bundleRef));
        // Waits up to 50 ms for the state produced on the executor.
        Bundle savedActivityState = bundleRef.awaitBundle(50L);
        // If awaitBundle returns null, outState is left as the framework supplied it.
        if (savedActivityState != null) {
            outState.putAll(savedActivityState);
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        callbackRunner.executor.execute(new ActivityPauseDestroyTask(this, activity, 1));
    }
}
