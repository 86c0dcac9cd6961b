package app.fragments

import android.widget.Toast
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
        navController.navigate("dvb_region_selection/$network?remaining_dvb_networks=${remainingNetworks.toTypedArray()}&uiStyle=0")
    } else {
        // done
        Toast.makeText(requireContext(), R.string.label_dvb_regions_selected, Toast.LENGTH_LONG).show()
        // Pops back to the main destination, keeping it on the stack.
        navController.popBackStack("main", false)
    }
}
