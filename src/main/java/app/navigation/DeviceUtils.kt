/*
 * Tells whether this app is the device's default home and builds the blank start-up graph. isTv
 * queries the package manager on every call, with no caching, and both exit-confirmation methods
 * return its answer unchanged. defaultGraph and homeDestination each return a new one-screen
 * graph, which the caller must still set on its NavController.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.createGraph
import androidx.navigation.fragment.fragment

/**
 * Device checks the start-up and PIN screens share. "TV" here means a device on which this app is
 * the home screen (an operator's box): there Back on a start-up screen has nowhere to go, so the
 * exit confirmation is skipped.
 */
object DeviceUtils {

    /** True when the device's default home activity belongs to this app. */
    @JvmStatic
    fun isTv(context: Context): Boolean {
        // MATCH_DEFAULT_ONLY asks only for the default choice. If no default is set and several
        // home apps are installed, the system chooser is returned instead; its package is not this
        // app's, so the answer is false.
        val home = context.packageManager.resolveActivity(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
            PackageManager.MATCH_DEFAULT_ONLY
        )
        // Null-safe: when no home activity resolves, the result is null, which never equals the
        // package name, so the answer is false.
        return home?.activityInfo?.packageName == context.packageName
    }

    /** Back leads to no exit confirmation where the app is the home screen. */
    @JvmStatic
    fun shouldSkipExitConfirmation(context: Context): Boolean = isTv(context)

    // login: the name the login screen's Back handler calls it by.
    @JvmStatic
    fun skipsExitConfirmation(context: Context): Boolean = shouldSkipExitConfirmation(context)

    /** The graph shown while the start-up flow is busy: one blank screen, under the progress bar. */
    @JvmStatic
    fun defaultGraph(navController: NavController): NavGraph =
        navController.createGraph(startDestination = "empty") {
            // A bare Fragment that creates no view of its own.
            fragment<Fragment>("empty")
        }

    /** The multivendor screen's blank start, while the provider is looked up. */
    @JvmStatic
    fun homeDestination(navController: NavController): NavGraph = defaultGraph(navController)
}

/** Kotlin callers' form of [DeviceUtils.isTv]. */
val Context.isTv: Boolean
    get() = DeviceUtils.isTv(this)
