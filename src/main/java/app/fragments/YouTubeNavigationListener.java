/*
 * Listens for navigation changes on behalf of a YouTubePlayerFragment. Reaching the route "empty"
 * triggers the fragment's empty-destination handling unless the player was visible. On every
 * change it tells the playback fragment whether the route is "empty" and clears playerVisible. For
 * example, if playerVisible is true when "empty" is reached, handling is skipped and the flag
 * becomes false, so the next arrival at "empty" is handled.
 */
package app.fragments;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import eu.obvano.tv.fragments.YouTubePlayerFragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

public final class YouTubeNavigationListener implements NavController.OnDestinationChangedListener {
    public final YouTubePlayerFragment fragment;

    public YouTubeNavigationListener(YouTubePlayerFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        YouTubePlayerFragment fragment2 = this.fragment;
        Intrinsics.checkNotNullParameter(fragment2, "this$0");
        Intrinsics.checkNotNullParameter(destination, "destination");

        if (Intrinsics.areEqual(destination.getRoute(), "empty")) {
            if (!fragment2.playerVisible) fragment2.handleEmptyDestination();
        }

        YouTubePlayerFragment.PlaybackFragment playbackFragment = fragment2.playbackFragmentOrNull();
        // Set on every change, so the flag is true only while the current route is "empty".
        if (playbackFragment != null) playbackFragment.onEmptyRoute = Intrinsics.areEqual(destination.getRoute(), "empty");

        // Cleared after the checks above, so a visible player suppresses at most one empty-route
        // handling.
        if (fragment2.playerVisible) {
            fragment2.playerVisible = false;
        }
    }
}
