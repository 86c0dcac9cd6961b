/*
 * Forwards the TV player view model's locked-asset placeholder to the overlay of a separate
 * playback fragment. collect maps each state to its placeholder and drops repeats.
 * PlaybackPlaceholderSink then logs each new value and assigns it.
 */
package app.fragments

import eu.obvano.data.model.LockedAssetPlaceholder
import app.fragments.PlaybackFragment
import app.fragments.TvPlayerFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class TvPlayerPlaceholderCollector(
    private val tvPlayerFragment: TvPlayerFragment,
    private val playbackFragment: PlaybackFragment
) {

    suspend fun collect() {
        tvPlayerFragment.viewModel.state
            .map { it.lockedAssetPlaceholder }
            .distinctUntilChanged()
            .collect(PlaybackPlaceholderSink(playbackFragment))
    }

    private class PlaybackPlaceholderSink(
        private val playbackFragment: PlaybackFragment
    ) : FlowCollector<LockedAssetPlaceholder?> {

        override suspend fun emit(value: LockedAssetPlaceholder?) {

            timber.log.Timber.d("lockedAssetPlaceholder: %s", value)

            // Null is assigned as is, so when the state holds no placeholder the overlay's
            // placeholder becomes null.
            playbackFragment.playerOverlay.placeholder = value
        }
    }
}
