/*
 * A Runnable for a VodPlayerFragment whose kind picks one of two jobs. Kind 0 navigates to the
 * "playback_timeout" route with the fragment's NavController. Any other kind sets the fragment's
 * VodPlaybackFragment to selected position 0.
 */
package app.fragments;

public final class PlaybackTimeoutTask implements Runnable {
    /**
     * Any value other than 0 selects the position reset.
     */
    public final int kind;
    public final VodPlayerFragment target;

    public PlaybackTimeoutTask(VodPlayerFragment vodPlayerFragment, int i) {
        this.kind = i;
        this.target = vodPlayerFragment;
    }

    // vodplayer:
    /** The player screen's timeout: kind 0 opens the playback timeout screen. */
    public PlaybackTimeoutTask(VodPlayerFragment vodPlayerFragment) {
        this(vodPlayerFragment, 0);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                androidx.navigation.NavController navController = this.target.navController;
                // Both fields are read when the task runs, not when it is built, so the task may
                // be created before they are set. If a field is still null when the task runs,
                // Kotlin's uninitialized-property exception is thrown, naming that field.
                if (navController != null) {
                    navController.navigate("playback_timeout");
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("navController");
                    // Never reached, because the call above always throws.
                    throw null;
                }
            default:
                VodPlayerFragment vodPlayerFragment = this.target;
                eu.obvano.tv.fragments.VodPlaybackFragment playbackFragment = vodPlayerFragment.playbackFragment;
                if (playbackFragment != null) {
                    playbackFragment.setSelectedPosition(0);
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("playbackFragment");
                    throw null;
                }
        }
    }
}
