/*
 * Suspends while it renders channel changes from the view-model state. Consecutive equal channels
 * are dropped, so the redraw and the broadcast run only on a real change.
 */
package app.fragments

import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun TvPlayerFragment.bindChannelUi(playbackFragment: PlaybackFragment) {
    viewModel.state
        .let(::ChannelFlow)
        .distinctUntilChanged()
        .collect(ChannelChangeCollector(playbackFragment, this))
}
