/*
 * Copies the radio background image value from the TV player's view model state onto the playback
 * fragment's radio background view, logging each new value.
 */
package app.fragments

import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class TvPlayerBindPlaybackUiCollector(
    private val tvPlayerFragment: TvPlayerFragment,
    private val radioFragment: PlaybackFragment,
) {
    suspend fun collect() {
        tvPlayerFragment.viewModel.state.map { it.radioBackgroundViewImage }.distinctUntilChanged() .collect(RadioBackgroundLogoCollector(radioFragment))
    }

    private class RadioBackgroundLogoCollector(private val radioFragment: PlaybackFragment) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            Timber.d("radioBackgroundViewImage: %s", value)
            // A null value is passed through as is, so the channel logo is set to null.
            radioFragment.radioBackgroundView.channelLogo = value
        }
    }
}
