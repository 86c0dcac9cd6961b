package app.main.coroutines

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.findNavController
import app.navigation.DeviceUtils
import app.navigation.NavGraphFactory
import app.navigation.ErrorGraphs as PlayStateFactory
import app.viewmodels.ViewState
import eu.obvano.tv.activities.MultivendorProviderActivity
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Keeps the host fragment's navigation and the progress bar in step with the view model's
 * navigation state.
 */
internal object BindUiNavCoroutine {

    internal suspend fun bindUi(activity: MultivendorProviderActivity) {
        // Follows the view model's navigation state while the activity is started
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            activity.viewModel.navState.collect(NavStateCollector(activity))
        }
    }

    // Collector for navigation state updates
    private class NavStateCollector(private val activity: MultivendorProviderActivity):
            FlowCollector<ViewState> {
        /**
         * Every emitted state sets its graph, so the same state collected again after a restart
         * shows its start screen again.
         */
        override suspend fun emit(value: ViewState) {
            Timber.d("state: %s", value)
            val bindings = activity.binding
            // The nav controller is looked up on each state rather than held, so it is always the
            // one attached to the current container view.
            val navController: NavController = bindings.navHostFragmentContainerView.findNavController()
            val currentNavDestination = when (value) {
                is ViewState.Error -> PlayStateFactory.errorDestination(navController, value.error)
                is ViewState.Dismissed -> NavGraphFactory.buildNavGraph(navController, null, null, null)
                is ViewState.Idle -> DeviceUtils.homeDestination(navController)
            }
            navController.graph = currentNavDestination
            // The progress bar shows only for Idle and is hidden for Error and Dismissed, after
            // the navigation call returns.
            bindings.progressBar.isVisible = value is ViewState.Idle
        }
    }
}
