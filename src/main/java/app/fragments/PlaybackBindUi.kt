package app.fragments

import app.fragments.PlaybackFragment as TvPlaybackFragment
import kotlinx.coroutines.flow.distinctUntilChanged

/*
 * Passes stream changes of the player view model to the playback fragment.
 */
internal suspend fun bindPlaybackUi(self: TvPlayerFragment, playbackFragment: TvPlaybackFragment): Unit {
    val viewModel = self.viewModel
    val state = viewModel.state
    // Equal consecutive streams are dropped, so the collector does not reset playback or repeat
    // the PIN prompt for them.
    val transformed = StreamFlow(state).distinctUntilChanged()
    val collector = StreamCollector(self, playbackFragment)
    transformed.collect(collector)
}
