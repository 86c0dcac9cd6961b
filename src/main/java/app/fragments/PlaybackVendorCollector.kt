/*
 * Builds a new playback fragment for each distinct non-null vendor in the player state. It wires
 * the host fragment's listeners into the new fragment and swaps it into the playback container.
 */
package app.fragments

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import mg.izytv.izytv.R

internal class PlaybackVendorCollector(val fragment: TvPlayerFragment) {

    suspend fun collect() {
        fragment.viewModel.state.map { it.vendor }.distinctUntilChanged().collect { vendor ->
            timber.log.Timber.d("vendor: %s", vendor)
            // A null vendor does nothing, so the playback fragment already shown stays in place.
            if (vendor != null) {
                val playerFragment = PlaybackFragment(vendor)
                playerFragment.onSeekListener = fragment.eventListener
                playerFragment.onSeekChangeListener = fragment.streamListener
                playerFragment.addPlaybackListener(ContentClickListener(fragment, playerFragment))
                playerFragment.playerControlsListener = TvPlayerListener(fragment, playerFragment)

                fragment.childFragmentManager
                    .beginTransaction()
                    .replace(R.id.playbackFragmentContainer, playerFragment)
                    .commit()

                // The commit is asynchronous, so this reference may point at a fragment that is
                // not yet attached.
                fragment.playerFragment = playerFragment
            }
        }
    }
}
