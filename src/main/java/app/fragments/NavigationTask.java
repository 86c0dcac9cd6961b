/*
 * A Runnable for the recording player that performs one of two deferred steps, chosen by the
 * action code given at construction. Either branch throws if the fragment field it needs has not
 * been set.
 */
package app.fragments;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class NavigationTask implements Runnable {

    // 0 opens the playback timeout screen, anything else resets the background
    public final int action;

    public final RecordingPlayerFragment owner;

    public NavigationTask(RecordingPlayerFragment recordingPlayerFragment, int action) {
        this.action = action;
        this.owner = recordingPlayerFragment;
    }

    @Override
    public final void run() {
        // Any value other than 0 takes the default branch, so codes 1, 2 and higher behave alike.
        switch (this.action) {
            case 0:
                RecordingPlayerFragment this$0 = this.owner;
                KProperty<Object>[] kPropertyArr = RecordingPlayerFragment.properties;
                androidx.navigation.NavController navController = this$0.navController;
                if (navController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                // This is reached only for action 0, and the route is the same playback_timeout
                // string that FocusRedirector checks.
                androidx.navigation.NavController.o(navController, "playback_timeout", null, null, 6, null);
                return;
            default:
                RecordingPlayerFragment this$02 = this.owner;
                // T0(0) is called on the fragment's playbackFragment. A null field throws here
                // instead of being skipped, unlike the null check in DestinationChangeListener.
                androidx.leanback.app.g_2 playbackFragment = this$02.playbackFragment;
                if (playbackFragment != null) {
                    playbackFragment.T0(0);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("playbackFragment");
                    throw null;
                }
        }
    }
}
