/*
 * Shows a guided-step list for choosing a DVB region for one network type, taken from the fragment
 * arguments. The view model is built with that type. Once the view exists it starts three binding
 * collectors for state, one-off events and navigation, then asks for a Refresh. A click sends a
 * SelectRegion action through the view model's action channel. A custom stylist gives special
 * negative action ids their own divider and processing layouts.
 */
package app.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import androidx.lifecycle.lifecycleScope
import app.auth.Screen
import org.koin.core.parameter.parametersOf
import app.viewmodels.RegionSelectionViewModel
import mg.izytv.izytv.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class DvbRegionSelectionFragment : BaseGuidedStepFragment() {
    val guidedActionsTheme: Screen = Screen.DvbRegionSelectionScreen
    /**
     * The network type is passed as the view model's creation parameter, so it is read from the
     * arguments when the view model is first created.
     */
    val viewModel: RegionSelectionViewModel by viewModel { parametersOf(dvbNetworkType) }
    val dvbNetworkType: String? by lazy {
        requireArguments().getString("dvb_network")
    }
    /**
     * For example, an argument of ["TYPE_DVB_C,TYPE_DVB_T", ""] gives ["TYPE_DVB_C",
     * "TYPE_DVB_T"], and blank pieces are dropped.
     */
    val remainingNetworks: Array<String> by lazy {
        val stringArray = requireArguments().getStringArray("remaining_dvb_networks")
        // The route carries the networks comma-joined in one value; a missing argument gives an
        // empty array rather than null.
        stringArray?.flatMap { it.split(",") }?.filter { it.isNotEmpty() }?.toTypedArray() ?: arrayOf()
    }

    class DvbRegionGuidedStylist(context: Context?) : BaseGuidedStepFragment.TvGuidedActionsStylist(context) {

        // Actions with id -2 are dividers, -3 show a processing indicator
        override fun getItemViewType(action: GuidedAction?): Int {
            val id = action?.id
            // For example, id -3 returns view type 4, which onProvideItemLayoutId maps to the
            // processing layout; other ids keep the stylist's default type.
            return if (id == -2L) 3 else if (id == -3L) 4 else super.getItemViewType(action)
        }

        override fun onProvideItemLayoutId(viewType: Int): Int {
            return if (viewType != 3) {
                // Only types 3 and 4 get custom layouts; any other type uses the parent stylist's
                // layout.
                if (viewType != 4) super.onProvideItemLayoutId(viewType) else R.layout.guided_item_processing
            } else {
                R.layout.guided_item_divider
            }
        }
    }

    override fun currentScreen(): Screen {
        return guidedActionsTheme
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        // An unknown or missing network type gives no name, and so no guidance title.
        val networkName = when (dvbNetworkType) {
            "TYPE_DVB_C" -> "DVB-C"
            "TYPE_DVB_S" -> "DVB-S"
            "TYPE_DVB_T" -> "DVB-T"
            "TYPE_DVB_T2" -> "DVB-T2"
            else -> null
        }
        val title = if (networkName == null) null else getString(R.string.label_select_dvb_region, networkName)
        return GuidanceStylist.Guidance(title, null, null, null)
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return DvbRegionGuidedStylist(context)
    }

    override fun onGuidedActionClicked(action: GuidedAction?) {
        var regionId: Long? = null
        if (action != null) {
            val id = action.id
            // Id -1, like a null action, sends a null region id; every other id is passed on as
            // the region id.
            if (id != -1L) {
                regionId = id
            }
        }
        // The send waits until the fragment is at least started, so the action is not delivered
        // while it is stopped.
        lifecycleScope.launchWhenStarted {
            viewModel.actions.send(RegionSelectionViewModel.Action.SelectRegion(regionId))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each collector runs in its own coroutine, because each suspends for as long as its
        // stream emits.
        lifecycleScope.launchWhenStarted { DvbRegionSelectionBindUi.collectViewState(this@DvbRegionSelectionFragment) }
        lifecycleScope.launchWhenStarted { DvbRegionSelectionBindUi.collectViewEvents(this@DvbRegionSelectionFragment) }
        lifecycleScope.launchWhenStarted { DvbRegionSelectionBindUi.collectNavigationEvents(this@DvbRegionSelectionFragment) }
        // The region list is first loaded by this Refresh, sent after the collectors are launched.
        lifecycleScope.launchWhenStarted {
            viewModel.actions.send(RegionSelectionViewModel.Action.Refresh)
        }
    }
}
