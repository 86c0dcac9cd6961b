/*
 * Turns player-control callbacks into work on the owning TvPlayerFragment, held in the field
 * onBufferingStateChanged, and on its playback fragment. Buffering and error callbacks emit
 * actions into the fragment's view model from coroutines on its lifecycleScope. Completion, empty
 * and pause callbacks all pop the child navigation back to the "empty" route. Pause and resume
 * share the showTvGuideHint flag: a pause during active playback sets it, and the next resume
 * clears it and restarts the heartbeat. Prepare installs a CardHolder as the presenter's action
 * handler, then posts two tasks after a focus request.
 */
package app.fragments

import app.fragments.PlaybackFragment as TvPlaybackFragment
import androidx.lifecycle.lifecycleScope
import app.detail.ProgramPresenter
import app.tasks.CardHolder
import app.tasks2.RefocusTask
import app.tvui.PlayerControlsListener as PlayerListener
import app.viewmodels.PlaybackViewModel
import eu.obvano.data.model.RecommendationType

internal class TvPlayerListener(
    private val onBufferingStateChanged: TvPlayerFragment,
    private val playbackFragment: TvPlaybackFragment
) : PlayerListener {

    override fun onBufferingStateChanged(isBuffering: Boolean) {
        // emit is a suspending call, so it runs in a coroutine; launchWhenStarted holds the block
        // while the fragment is below STARTED, so a buffering change seen while stopped is
        // delivered only once the fragment starts again.
        onBufferingStateChanged.lifecycleScope.launchWhenStarted {
            onBufferingStateChanged.viewModel.actions.emit(
                PlaybackViewModel.PlayerAction.UpdateProgressBarVisibility(isVisible = isBuffering)
            )
        }
    }

    override fun onError(errorCode: Int, errorMessage: CharSequence?) {
        onBufferingStateChanged.lifecycleScope.launchWhenStarted {
            // A null errorMessage produces an action with null text.
            onBufferingStateChanged.viewModel.actions.emit(
                PlaybackViewModel.PlayerAction.UpdateErrorText(text = errorMessage?.toString())
            )
        }
    }

    override fun onOverlayVisibilityChanged(isVisible: Boolean) {
        // no-op
    }

    override fun onPlayingStateChanged(isPlaying: Boolean) {
        // no-op
    }

    override fun onPlaybackPrepared() {
        // A new CardHolder replaces the presenter's action handler on every prepare; reading
        // mediaPlayerLazy.value forces the lazy if it was not yet created.
        val cardHolder = CardHolder(onBufferingStateChanged, playbackFragment)
        (playbackFragment.mediaPlayerLazy.value as ProgramPresenter).actionHandler = cardHolder

        playbackFragment.view?.requestFocus()
        // post queues both tasks on the view's message queue behind the focus request, and they
        // run in the order posted; a null view posts nothing.
        playbackFragment.view?.post(RefocusTask(onBufferingStateChanged, playbackFragment))
        playbackFragment.view?.post(FragmentActionRunnable(onBufferingStateChanged))
    }

    override fun onPlaybackCompleted() {
        with(onBufferingStateChanged) {
            // Inclusive false pops everything above the "empty" route and keeps "empty" itself.
            navController.popBackStack("empty", false)
            // pinChecked is consumed once: the next completion takes the else branch unless
            // something sets it again.
            if (pinChecked) {
                pinChecked = false
                playbackFragment.setEndScreenVisible(true)
                // Without an event the end screen stays visible but no navigation happens; with
                // itemId 42 the route becomes next_playback_items?item_id=42 followed by
                // RecommendationType.TV's string form as item_type.
                val event = viewModel.state.value.event ?: return
                navController.navigate("next_playback_items?item_id=${event.itemId}&item_type=${RecommendationType.TV}")
            } else {
                playbackFragment.showEndScreen(true)
            }
        }
    }

    override fun onPlaybackEmpty() {
        onBufferingStateChanged.navController.popBackStack("empty", false)
    }

    override fun onPlaybackPaused() {
        onBufferingStateChanged.navController.popBackStack("empty", false)
        // The hint flag is set only when the pause happens while playback is still active.
        if (playbackFragment.isPlaybackActive()) {
            onBufferingStateChanged.showTvGuideHint = true
        }
    }

    override fun onPlaybackResumed() {
        // The heartbeat resumes only after a pause that set the flag, so a resume without a prior
        // qualifying pause does nothing.
        if (onBufferingStateChanged.showTvGuideHint) {
            onBufferingStateChanged.showTvGuideHint = false
            playbackFragment.resumeHeartbeat()
        }
    }
}
