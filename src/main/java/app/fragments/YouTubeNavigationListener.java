package app.fragments;

import android.os.Bundle;

import checks.Checks;
import eu.obvano.tv.fragments.YouTubePlayerFragment;
import nav.Destination;
import nav.NavigationController;
import reflect.KotlinProperty;

public final class YouTubeNavigationListener implements NavigationController.DestinationListener {
    public final YouTubePlayerFragment fragment;

    public YouTubeNavigationListener(YouTubePlayerFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onDestinationChanged(NavigationController controller, Destination destination, Bundle arguments) {
        YouTubePlayerFragment fragment2 = this.fragment;
        // This value is read but not used.
        KotlinProperty<Object>[] delegatedProperties = YouTubePlayerFragment.delegates;
        Checks.checkNotNullParameter(fragment2, "this$0");
        Checks.checkNotNullParameter(destination, "destination");

        // The empty route hides content. If the player is not visible, the fragment handles the
        // empty destination.
        if (Checks.areEqual(destination.route, "empty")) {
            if (!fragment2.playerVisible) fragment2.handleEmptyDestination();
        }

        androidx.leanback.app.g_2 playbackFragment = fragment2.playbackFragment;
        // The playback fragment's flag tracks whether the current route is "empty", and it is
        // updated on every destination change.
        if (playbackFragment != null) playbackFragment.E = Checks.areEqual(destination.route, "empty");

        // playerVisible is cleared after the first destination change that follows, so it applies
        // to one change only.
        if (fragment2.playerVisible) {
            fragment2.playerVisible = false;
        }
    }
}
