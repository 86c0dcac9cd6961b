/*
 * Shows or hides the player's outage image based on playback state. bind maps each state to its
 * isOutageImageViewVisible flag through OutageVisibilityFlow and drops repeated values with
 * FlowBuilders.distinctUntilChanged. It then logs each remaining value and sets the image to
 * VISIBLE or GONE. The state comes from the fragment's view model, while the image view comes from
 * the separate bindings object.
 */
package app.fragments

import app.viewmodels.PlaybackViewModel
import app.flows.FlowBuilders
import timber.log.Timber
import android.view.View
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TvPlayerUiBinder(
    private val fragment: TvPlayerFragment,
    private val bindings: PlaybackFragment
) {

    suspend fun bind() {
        val state = fragment.viewModel.state
        val isOutageImageViewVisibleState = OutageVisibilityFlow(state)
        FlowBuilders.distinctUntilChanged(isOutageImageViewVisibleState)
            .collect { isOutageImageViewVisible: Boolean ->
                Timber.d("isOutageImageViewVisible: %b", isOutageImageViewVisible)

                val outageImageView = bindings.outageImageView

                // GONE rather than INVISIBLE, so the hidden image takes up no layout space.
                outageImageView.visibility =
                    if (isOutageImageViewVisible) View.VISIBLE else View.GONE
            }
    }

    // Maps each playback state to whether the outage image should be shown.
    private class OutageVisibilityFlow(
        private val upstream: Flow<PlaybackViewModel.PlaybackState>
    ) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(OutageVisibilityMapCollector(collector))
        }

        private class OutageVisibilityMapCollector(
            private val downstream: FlowCollector<Boolean>
        ) : FlowCollector<PlaybackViewModel.PlaybackState> {

            override suspend fun emit(value: PlaybackViewModel.PlaybackState) {
                downstream.emit(value.isOutageImageViewVisible)
            }
        }
    }
}
