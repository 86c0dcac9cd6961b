/*
 * Applies a chosen DVB region to the device and reports the outcome through the mutation flow and
 * the view model's channels. It emits MoveToPrevious at once, waits 400 ms, then writes four
 * region ids in which only the current network's id changes. Success signals dataChangedChannel;
 * any failure is logged, sent to errorChannel and followed by RestorePrevious.
 */
package app.viewmodels

import app.viewmodels.RegionSelectionViewModel as DvbRegionSelectionViewModel

import kotlinx.coroutines.delay
import app.repository.update
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<DvbRegionSelectionViewModel.Mutation>.mutateDvbRegion(viewModel: DvbRegionSelectionViewModel, action: DvbRegionSelectionViewModel.Action) {
    emit(DvbRegionSelectionViewModel.Mutation.MoveToPrevious)
    delay(400L)
    try {
        // A null device makes `!!` throw inside the try, so it takes the same error path as a
        // failed update.
        val prev = viewModel.getState().device!!

        val deviceRepository = viewModel.deviceRepository
        // Only the argument whose type matches getDvbNetwork() gets the selected regionId, and the
        // cast to SelectRegion runs only in that branch; for "TYPE_DVB_S" the second argument
        // changes and the other three keep prev's ids, while an unmatched network rewrites all
        // four unchanged.
        deviceRepository.update(
            if ("TYPE_DVB_C" == viewModel.getDvbNetwork()) (action as DvbRegionSelectionViewModel.Action.SelectRegion).regionId else prev.dVBCRegionsId,
            if ("TYPE_DVB_S" == viewModel.getDvbNetwork()) (action as DvbRegionSelectionViewModel.Action.SelectRegion).regionId else prev.dVBSRegionsId,
            if ("TYPE_DVB_T" == viewModel.getDvbNetwork()) (action as DvbRegionSelectionViewModel.Action.SelectRegion).regionId else prev.dVBTRegionsId,
            if ("TYPE_DVB_T2" == viewModel.getDvbNetwork()) (action as DvbRegionSelectionViewModel.Action.SelectRegion).regionId else prev.dVBT2RegionsId,
        )
        viewModel.dataChangedChannel.send(Any())
    } catch (e: Throwable) {
        e.printStackTrace()
        viewModel.errorChannel.send(e)
        emit(DvbRegionSelectionViewModel.Mutation.RestorePrevious)
    }
}
