package app.fragments

import android.content.SharedPreferences
import android.view.View
import app.tvui.HandlerTimer
import app.viewmodels.PlaybackViewModel
import app.viewmodels.PlaybackViewModel.PlaybackState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import mg.izytv.izytv.R
import timber.log.Timber

// The live TV screen's binding jobs (TvPlayerFragment launches each while started): the view
// model's state drives the playback child, its streams, its overlays and the controls' titles.

@Suppress("UNCHECKED_CAST")
private val PlaybackViewModel.states: StateFlow<PlaybackState>
    get() = stateFlow as StateFlow<PlaybackState>

/** The number typed on the remote so far. */
val HandlerTimer.number: Int get() = pendingCount

/** Zaps to the channel with the number typed on the remote. */
fun PlaybackViewModel.zapToNumber(number: Int) {
    actions.tryEmit(PlaybackViewModel.PlayerAction.ZapToChannelWithNumber(number))
}

/** Each vendor gets its own playback child (the vendor picks the player); it replaces the previous one. */
suspend fun PlaybackViewModel.bindPlayerFragment(fragment: TvPlayerFragment) {
    states.map { it.vendor }.distinctUntilChanged().collect { vendor ->
        Timber.d("vendor: %s", vendor)
        if (vendor != null) {
            val playerFragment = PlaybackFragment(vendor)
            playerFragment.onSeekListener = fragment.onEventRequestedListener
            playerFragment.onSeekChangeListener = fragment.onStreamRequestedListener
            fragment.childFragmentManager.beginTransaction()
                .replace(R.id.playbackFragmentContainer, playerFragment)
                .commitNow()
            fragment.playerFragment = playerFragment
            playStream(fragment, (state as PlaybackState).stream)
            // watch: the route's channel plays once the first playback child is there (the listed
            // TvPlayerListener posted TvPlayerPlaybackCollector3's zap when playback was prepared)
            if ((state as PlaybackState).lastZap == null) fragment.requireArguments().let { args ->
                actions.emit(PlaybackViewModel.PlayerAction.Zap(args.getLong("channel_id"),
                    args.getSerializable("date") as? java.util.Date, false, args.getBoolean("ignore_follow")))
            }
        }
    }
}

/** Plays each new stream; a PIN-protected one waits for the PIN screen (PinCorrectListener). */
suspend fun PlaybackViewModel.bindStreams(fragment: TvPlayerFragment) {
    states.map { it.stream }.distinctUntilChanged().collect { stream -> playStream(fragment, stream) }
}

private fun playStream(fragment: TvPlayerFragment, stream: eu.obvano.data.model.Stream?) {
    val playerFragment = fragment.playerFragment ?: return
    Timber.d("stream: %s", stream)
    if (stream?.isPinProtected == true) {
        playerFragment.setStream(null)
        fragment.navController.popBackStack("empty", false)
        // watch: the PIN route takes the profile (as the VOD player passes it)
        fragment.profileProvider.current()?.let {
            fragment.navController.navigate("pin?profile=${android.net.Uri.encode(it.toJson())}")
        }
    } else {
        playerFragment.setStream(stream)
    }
}

/** Shows the one overlay the state asks for (progress, error, locked asset, outage, PIN placeholder). */
suspend fun PlaybackViewModel.bindUi(fragment: TvPlayerFragment) {
    states.collect { state ->
        val playerFragment = fragment.playerFragment ?: return@collect
        if (playerFragment.view == null) return@collect
        if (state.isProgressBarVisible) playerFragment.progressBarManager.show() else playerFragment.progressBarManager.hide()
        playerFragment.errorTextView.visibility = if (state.isErrorTextViewVisible) View.VISIBLE else View.GONE
        playerFragment.lockedAssetPlaceholderView.visibility = if (state.isLockedAssetPlaceholderViewVisible) View.VISIBLE else View.GONE
        playerFragment.outageImageView.visibility = if (state.isOutageImageViewVisible) View.VISIBLE else View.GONE
        playerFragment.contentPinProtectedPlaceholderView.visibility =
            if (state.isContentPinProtectedPlaceholderViewVisible) View.VISIBLE else View.GONE
    }
}

/** The controls show the channel's name and the programme now on. */
suspend fun PlaybackViewModel.bindEvents(fragment: TvPlayerFragment) {
    states.map { it.channel to it.event }.distinctUntilChanged().collect { (channel, event) ->
        val glue = fragment.playerFragment?.takeIf { it.view != null }?.playbackAdapter ?: return@collect
        glue.title = channel?.name
        glue.subtitle = event?.title
    }
}

/** The error of the state, as text over the player. */
suspend fun PlaybackViewModel.bindMessageBox(fragment: TvPlayerFragment) {
    states.map { it.error }.distinctUntilChanged().collect { error ->
        val playerFragment = fragment.playerFragment?.takeIf { it.view != null } ?: return@collect
        playerFragment.errorTextView.text = error?.message
    }
}

/** Errors of the view model's jobs become the error state shown over the player. */
suspend fun PlaybackViewModel.bindError(fragment: TvPlayerFragment) {
    errors.collect { error ->
        Timber.e(error, "playback error")
        actions.emit(PlaybackViewModel.PlayerAction.UpdateErrorText(error.message))
    }
}

/** The player's own settings: whether the inactivity timeout closes the player instead of pausing it. */
class PlayerSettings(preferences: SharedPreferences) {
    val closeWhenDie: Boolean = preferences.getBoolean("player_close_when_die", false)
}
