package app.fragments

import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.viewmodels.RegionSelectionViewModel
import kotlinx.coroutines.flow.Flow
import app.fragments.DvbRegionSelectionFragment
import mg.izytv.izytv.R

/**
 * Every emission of networks advances the chain: the head of the remaining list opens the next
 * selection screen, and an empty list ends the flow.
 */
private fun DvbRegionSelectionFragment.bindUi() = viewModel.networks collectIn viewLifecycle {
    val remainingNetworks = remainingDvbNetworks.toMutableList()
    if (!remainingNetworks.isEmpty()) {
        // next region selection
        val network = remainingNetworks.removeAt(0)
        navController.navigate("dvb_region_selection/$network?remaining_dvb_networks=${remainingNetworks.joinToString(",")}&uiStyle=0")
    } else {
        // done
        Toast.makeText(requireContext(), R.string.label_dvb_regions_selected, Toast.LENGTH_LONG).show()
        // Pops back to the main destination, keeping it on the stack.
        navController.popBackStack("main", false)
    }
}

/**
 * The three jobs the DVB region screen starts: its rows from the view model's regions, its errors
 * as toasts, and the move to the next network (or back to the main screen) once a region is saved.
 */
object DvbRegionSelectionBindUi {
    suspend fun collectViewState(fragment: DvbRegionSelectionFragment) = RegionBindUiCollector(fragment)()
    suspend fun collectViewEvents(fragment: DvbRegionSelectionFragment) = dvbRegionBindingJob(fragment)
    fun collectNavigationEvents(fragment: DvbRegionSelectionFragment) = fragment.bindUi()
}

// login: the names the binding above is written with. A region saved for this network is the
// view model's event; the networks still to choose come from the screen's arguments.
private val RegionSelectionViewModel.networks get() = events
private val DvbRegionSelectionFragment.remainingDvbNetworks get() = remainingNetworks
private val DvbRegionSelectionFragment.navController get() = findNavController()

private class RegionViewCollector<T>(val owner: LifecycleOwner, val action: suspend (T) -> Unit)

private fun <T> DvbRegionSelectionFragment.viewLifecycle(action: suspend (T) -> Unit) = RegionViewCollector(viewLifecycleOwner, action)

private infix fun <T> Flow<T>.collectIn(collector: RegionViewCollector<T>) =
    collector.owner.lifecycleScope.launchWhenStarted { collect { collector.action(it) } }
