/*
 * Follows the login state while the activity is at least STARTED and applies each state in a fixed
 * order. It first swaps in a navigation graph built for that state. It then shows the progress bar
 * only for Idle and starts or stops background work. Last, it replays a pending deep link once the
 * user is logged in. repeatOnLifecycle cancels the collection when the activity drops below
 * STARTED and restarts it when the activity returns. Replacing the graph comes before the
 * deep-link step, so that the link is checked against the graph of the current state.
 */
package app.main.coroutines

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.activity
import androidx.navigation.createGraph
import androidx.navigation.fragment.fragment
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.fragments.ExitConfirmationFragment
import app.fragments.LoginFacebookFragment
import app.fragments.LoginFragment
import app.fragments.LoginGoogleFragment
import app.fragments.LoginMacFragment
import app.fragments.LoginQrFragment
import app.fragments.PinFragment
import app.fragments.PinSettingsFragment
import app.fragments.ProviderFragment
import app.navigation.DeviceUtils
import app.navigation.LoginDismissableArgument
import app.navigation.LoginUiStyleArgument
import app.navigation.NavGraphFactory
import app.navigation.PinDismissableArgument
import app.navigation.PinInPlayerArgument
import app.navigation.PinProfileArgument
import app.navigation.PinSettingsArgument
import app.navigation.PinUiStyleArgument
import app.navigation.ErrorGraphs as PlayStateFactory
import app.navigation.ProfileSelectionDismissableArgument
import app.navigation.ProfileSelectionPinDismissableArgument
import app.navigation.ProfileSelectionPinInPlayerArgument
import app.navigation.ProfileSelectionPinProfileArgument
import app.navigation.ProfileSelectionUiStyleArgument
import app.viewmodels.LoginState
import eu.obvano.tv.BuildConfig
import eu.obvano.tv.activities.AppPreferencesActivity
import eu.obvano.tv.activities.MainActivity
import eu.obvano.tv.activities.SystemSettingsActivity
import eu.obvano.tv.fragments.ProfileSelectionFragment
import eu.obvano.tv.utils.AtvHomepageRowsWorker
import kotlinx.coroutines.flow.collect
import java.util.concurrent.TimeUnit
import kotlin.random.Random

internal suspend fun MainActivity.bindUi() {
	// Collect states
	repeatOnLifecycle(Lifecycle.State.STARTED) {
		// Every emission rebuilds the whole graph, even when it repeats the previous state.
		viewModel.loginState.collect { state ->
			logger.info("state: %s", state)

			// Change navigation graph
			val (navController, navGraph) = run {
				val navController = binding.navHostFragmentContainerView.getNavController()
				val navGraph = when (state) {
					// Login destinations
					is LoginState.Loading -> navController.createGraph(startDestination = "login") {
						activity("app_preferences") {
							activityClass = AppPreferencesActivity::class
						}
						fragment<ExitConfirmationFragment>("exit_confirmation") {
							argument("uiStyle", LoginUiStyleArgument)
						}
						fragment<LoginFacebookFragment>("facebook_login")
						fragment<LoginGoogleFragment>("google_login")
						fragment<LoginFragment>("login") {
							argument("is_dismissable", LoginDismissableArgument)
						}
						fragment<LoginMacFragment>("mac_login")
						fragment<ProviderFragment>("provider")
						fragment<LoginQrFragment>("qr_login")
						activity("system_settings") {
							activityClass = SystemSettingsActivity::class
						}
						// The PIN is passed as a path argument, so this route needs a value to
						// navigate.
						fragment<PinSettingsFragment>("system_settings_pin/{pin}") {
							argument("pin", PinSettingsArgument)
						}
					}
					// Trigger error window with permanent error
					is LoginState.Error -> PlayStateFactory.errorGraph(navController, state.error)
					// Select profile
					is LoginState.ProfileNeeded -> navController.createGraph(startDestination = "profile_selection") {
						fragment<ExitConfirmationFragment>("exit_confirmation") {
							argument("uiStyle", ProfileSelectionUiStyleArgument)
						}
						// This route is the same as the one in the PinNeeded graph, but it has
						// profile-selection argument defaults.
						fragment<PinFragment>("pin?profile={profile}") {
							argument("is_dismissable", ProfileSelectionPinDismissableArgument)
							argument("is_in_player", ProfileSelectionPinInPlayerArgument)
							argument("profile", ProfileSelectionPinProfileArgument)
						}
						fragment<ProfileSelectionFragment>("profile_selection") {
							argument("is_dismissable", ProfileSelectionDismissableArgument)
						}
					}
					// Request the profile's pin
					is LoginState.PinNeeded -> {
						val profile = state.profile

						navController.createGraph(startDestination = "pin?profile={profile}") {
							fragment<ExitConfirmationFragment>("exit_confirmation") {
								argument("uiStyle", PinUiStyleArgument)
							}
							fragment<PinFragment>("pin?profile={profile}") {
								argument("is_dismissable", PinDismissableArgument)
								argument("is_in_player", PinInPlayerArgument)
								// The profile from the state is bound into the argument, so the
								// PIN screen starts already tied to that profile.
								argument("profile", PinProfileArgument(profile))
							}
						}
					}
					is LoginState.LoggedOut -> {
						// A logged-out graph is built by the same factory, with no portal, startup
						// action or vendor.
						NavGraphFactory.buildNavGraph(navController, null, null, null)
					}
					// Change everything to build the navigation graph
					is LoginState.LoggedIn -> {
						NavGraphFactory.buildNavGraph(
							navController,
							state.portal,
							state.startupAction,
							state.vendor,
						)
					}
					// Default initial route
					else -> DeviceUtils.defaultGraph(navController)
				}
				Pair(navController, navGraph)
			}
			// Setting a new graph replaces the navigation state of the previous graph, including
			// its back stack.
			navController.graph = navGraph

			// Adjust visibility
			binding.progressBar.visibility = when (state) {
				is LoginState.Idle -> View.VISIBLE
				else -> View.GONE
			}

			// Background data
			when (state) {
				// Update preferred edge when logged in
				is LoginState.LoggedIn -> {
					workScheduler.schedulePreferredEdgeUpdate()
					// Needed only on google play store
					if (BuildConfig.FLAVOR == "googlePlayStore") {
						// nextLong excludes the upper bound, so the interval is 40 to 79 minutes
						// and the delay is 65 to 69 seconds, which spreads devices apart.
						val repeatInterval = Random.nextLong(40, 80)
						val initialDelay = Random.nextLong(65, 70)
						logger.info("scheduling atv homepage rows update every %d minutes with initial delay of %d seconds", repeatInterval, initialDelay)
						val worker = PeriodicWorkRequestBuilder<AtvHomepageRowsWorker>(
							repeatInterval = repeatInterval,
							repeatIntervalTimeUnit = TimeUnit.MINUTES,
						).apply {
							setConstraints(
								Constraints.Builder().apply {
									// The rows update runs only while a network connection is
									// available.
									setRequiredNetworkType(NetworkType.CONNECTED)
								}.build(),
							)
							setInitialDelay(initialDelay, TimeUnit.SECONDS)
						}.build()

						// REPLACE cancels any existing schedule under this name, so each LoggedIn
						// emission starts a fresh random interval.
						WorkManager.getInstance(this@bindUi).enqueueUniquePeriodicWork("atv_homepage_rows_update", ExistingPeriodicWorkPolicy.REPLACE, worker)
					}
				}

				// Cancel preferred edge scanner and clear cached data
				is LoginState.Loading -> {
					// On returning to login, edge scanning stops, blacklisted edges are cleared,
					// and the rows update is cancelled by its unique name on the same flavor.
					workScheduler.cancelPreferredEdgeUpdate()
					workScheduler.clearBlacklistedEdges()
					if (BuildConfig.FLAVOR == "googlePlayStore") {
						WorkManager.getInstance(this@bindUi).cancelUniqueWork("atv_homepage_rows_update")
					}
				}

				else -> {}
			}

			// Execute deep link
			if (state is LoginState.LoggedIn && pendingUri != null) {
				// The URI is cleared before it is checked, so it is used at most once, even when
				// the graph cannot handle it.
				val uri = pendingUri!!
				pendingUri = null
				// NavController.navigate with a URI throws when no destination matches, so
				// unmatched links are dropped here.
				if (navController.graph.hasDeepLink(uri)) {
					navController.navigate(uri)
				}
			}
		}
	}
}
