/*
 * Reacts to each navigation change in the recording player. It logs the new destination and tells
 * the playback fragment whether the destination's i value equals "empty". It also logs a screen
 * view on reaching "empty" unless the autoStart flag is still set.
 */
package app.fragments;

import android.os.Bundle;

import eu.obvano.tv.fragments.RecordingPlaybackFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class DestinationChangeListener implements androidx.navigation.NavController.b_2 {

    public final RecordingPlayerFragment owner;

    public DestinationChangeListener(RecordingPlayerFragment recordingPlayerFragment) {
        this.owner = recordingPlayerFragment;
    }

    @Override
    public final void a(androidx.navigation.NavController navController, androidx.navigation.NavDestination destination, Bundle bundle) {
        RecordingPlayerFragment this$0 = this.owner;
        KProperty<Object>[] kPropertyArr = RecordingPlayerFragment.properties;
        nf.a_2.a.a("onDestinationChanged(destination: %s)", destination);
        // A change that arrives while autoStart is true is not tracked, and the flag is cleared
        // below. For example, with autoStart true the first change logs nothing and clears the
        // flag, and the next return to "empty" logs a screen_view.
        if (Intrinsics.areEqual(destination.i, "empty") && !this$0.autoStart) {
            this$0.trackScreenView();
        }
        RecordingPlaybackFragment recordingPlaybackFragment = this$0.playbackFragment;
        if (recordingPlaybackFragment != null) {
            // This step is skipped when no playback fragment exists yet.
            recordingPlaybackFragment.U0(Intrinsics.areEqual(destination.i, "empty"));
        }
        if (this$0.autoStart) {
            this$0.autoStart = false;
        }
    }
}
