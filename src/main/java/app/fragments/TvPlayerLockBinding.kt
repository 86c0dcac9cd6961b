/*
 * Shows or hides the locked-asset placeholder of a playback fragment. Each playback state is
 * reduced to its isLockedAssetPlaceholderViewVisible flag and passed through
 * FlowBuilders.distinctUntilChanged. The collector then logs the flag and applies it to the
 * placeholder view.
 */
package app.fragments

import android.view.View
import app.viewmodels.PlaybackViewModel
import app.flows.FlowBuilders
import timber.log.Timber
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TvPlayerLockBinding(
    private val tvPlayerFragment: TvPlayerFragment,
    private val playbackFragment: PlaybackFragment
) : SuspendLambda {

    override suspend fun invokeSuspend() {
        FlowBuilders.distinctUntilChanged(LockedAssetFlow(tvPlayerFragment.viewModel.state)).collect(
            LockedAssetVisibilityCollector(playbackFragment)
        )
    }

    private class LockedAssetFlow(
        private val upstream: Flow<PlaybackViewModel.PlaybackState>
    ) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect {
                // Only the boolean flag leaves this flow, so other state changes carry no extra
                // data downstream.
                collector.emit(it.isLockedAssetPlaceholderViewVisible)
            }
        }
    }

    private class LockedAssetVisibilityCollector(
        private val playbackFragment: PlaybackFragment
    ) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            Timber.Forest.d("isLockedAssetPlaceholderViewVisible: %b", value)
            // GONE rather than INVISIBLE means a hidden placeholder takes no layout space.
            playbackFragment.lockedAssetPlaceholderView
                .visibility = if (value) View.VISIBLE else View.GONE
        }
    }
}
