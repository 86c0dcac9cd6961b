/*
 * Loads the current vendor on the vendor repository's IO dispatcher and emits it as a SetVendor
 * player mutation. If the lookup fails, the error is only printed and nothing is emitted.
 */
package app.viewmodels

import app.viewmodels.PlaybackViewModel as TvPlayerViewModel

import app.repository.findWithCurrentId
import app.viewmodels.PlaybackViewModel.PlayerMutation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class TvPlayerVendorMutation(private val viewModel: TvPlayerViewModel) {
    suspend operator fun invoke(collector: FlowCollector<PlayerMutation>) {
        try {
            val vendor = withContext(viewModel.vendorRepository.ioDispatcher) {
                viewModel.vendorRepository.findWithCurrentId() }
            collector.emit(PlayerMutation.SetVendor(vendor))
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
