/*
 * Tracks the current VOD in the player view model's state and pushes its name and id into the
 * playback fragment. The name becomes the adapter title, and the id is stored as the selected
 * stream and on the heartbeat model.
 */
package app.fragments

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import app.model.VodItem

class VodPlaybackBinder(
    private val fragment: VodPlayerFragment
) {
    suspend fun run() {
        fragment.playerViewModel.state
            .map { it.vod }
            .distinctUntilChanged()
            .collect(VodTitleUpdater(fragment))
    }

    private class VodTitleUpdater(
        private val fragment: VodPlayerFragment
    ) : FlowCollector<VodItem?> {

        override suspend fun emit(value: VodItem?) {
            fragment.playbackFragment.playbackAdapter.setTitle(value?.name)

            // A null VOD clears the title and both ids.
            val id = value?.id
            fragment.playbackFragment.apply {
                selectedStreamId = id
                heartbeatModel.vodId = id
            }
        }
    }
}
