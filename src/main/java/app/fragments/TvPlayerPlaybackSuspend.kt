package app.fragments

import app.viewmodels.PlaybackViewModel

/**
 * Suspend body launched from [TvPlayerFragment]'s `makePlaybackFragment`.
 *
 * Sends a single action to the view model's action channel once the playback fragment is made.
 */
internal class TvPlayerPlaybackSuspend(
    private val fragment: TvPlayerFragment,
) {
    /**
     * Suspends until the action channel accepts the action, so this coroutine may wait if the
     * channel has no room.
     */
    suspend fun run() {
        fragment.viewModel.actions.send(PlaybackViewModel.Action.PlaybackFragmentCreated)
    }
}
