/*
 * Turns a row picked in the main menu into a navigation on MainFragment's NavController. It
 * ignores null items and the route already shown. It pops back to the graph's start destination so
 * that switching menu entries does not stack screens.
 */
package app.fragments;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;

import app.viewmodels.MenuItem;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import eu.obvano.tv.fragments.MainMenuFragment;
import kotlin.jvm.internal.Intrinsics;

public final class MainMenuNavigator implements MainMenuFragment.RowSelectionListener {
    public final MainFragment host;

    public MainMenuNavigator(MainFragment mainFragment) {
        this.host = mainFragment;
    }

    @Override
    public void onRowSelected(final MenuItem menuItem) {
        if (menuItem == null) {
            return;
        }
        MainFragment host = this.host;
        NavDestination destination = host.navController.getCurrentDestination();
        // Route strings are compared with null allowed, so a null current destination and a null
        // item route also count as the same and return early.
        if (Intrinsics.areEqual(destination == null ? null : destination.getRoute(), menuItem.route)) {
            return;
        }
        try {
            NavController menuNavController = host.navController;
            String route = menuItem.route;
            int startDestinationId = menuNavController.getGraph().getStartDestinationId();
            // Single-top, popping up to the start destination without removing it, and -1 for all
            // four animations.
            menuNavController.navigate(route, new NavOptions(true, false, startDestinationId, false, false, -1, -1, -1, -1));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log("Unable to navigate to a destination in the main menu");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
