/*
 * Gives the live player screen's view model and model classes the names its jobs use, and runs
 * those jobs. Most jobs belong to the current playback child fragment. playbackChildren turns the
 * creation of a child's view into a flow. forEachChild then starts a fixed set of jobs for each
 * new child and cancels the set it started for the one before. Because that flow ends only when
 * its collector is cancelled, each child-bound bind function suspends until its own coroutine is
 * cancelled.
 */
package app.fragments

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.model.Event
import app.player.PlayerEventListener
import app.tvui.HandlerTimer
import app.viewmodels.PlaybackViewModel
import java.util.Date
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

// TvPlayerFragment's bind calls: each runs the screen's jobs (the classes and functions beside
// this file) while the screen is started. The jobs of a playback child start once its view is
// there (PlaybackVendorCollector adds one per vendor).

/**
 * [PlaybackViewModel] as the live player screen and its jobs read it: its state as a flow (the
 * view model's `state` is the current PlaybackState), its actions and its errors.
 */
class TvPlayerModel(private val model: PlaybackViewModel) {
    /**
     * Without this JVM name the property getter would clash with getState() below, which returns
     * the current value instead of the flow.
     */
    @get:JvmName("getStates")
    val state: StateFlow<PlaybackViewModel.PlaybackState> get() = model.stateFlow

    /** The current state, as the screen's Java helpers (KeyHandler) read `getState()`. */
    fun getState(): PlaybackViewModel.PlaybackState = model.currentState()
    val actions get() = model.actions
    val errorFlow get() = model.errors
    /**
     * Returns the same value as getState().
     */
    fun currentState(): PlaybackViewModel.PlaybackState = model.currentState()
}

/** The screen's model under the name its action senders call it (TvPlayerPlaybackCoroutine). */
internal fun TvPlayerFragment.getViewModel() = viewModel

/** The number typed on the remote so far. */
val HandlerTimer.number: Int get() = pendingCount

/** Zaps to the channel with the number typed on the remote. */
fun TvPlayerModel.zapToNumber(number: Int) {
    // tryEmit does not suspend, so key handling code can call this outside a coroutine; its
    // Boolean result is not read here.
    actions.tryEmit(PlaybackViewModel.PlayerAction.ZapToChannelWithNumber(number))
}

/** A programme as the live screen's jobs read it: its start and end, its length in ms, its date and its id. */
val Event.startTime: Date get() = start
val Event.endTime: Date get() = end
/**
 * Length in milliseconds: a 90-minute programme gives 5,400,000, and an end before the start gives
 * a negative value.
 */
val Event.duration: Long get() = end.time - start.time
/**
 * The same date as startTime.
 */
val Event.timestamp: Date get() = start
val Event.itemId: Long get() = id

/** The programme on air, told to the player (its live position and length follow it). */
fun PlayerEventListener.setStartTime(date: Date?) = onEventStart(date)
/**
 * Both calls pass the value on unchanged, null included.
 */
fun PlayerEventListener.setDuration(duration: Long?) = onEventDuration(duration)

/** The player's own settings: whether the inactivity timeout closes the player instead of pausing it. */
class PlayerSettings(preferences: SharedPreferences) {
    // Read once when the object is built, and false when the key is missing; a later change to the
    // preference is seen only by a new instance.
    val closeWhenDie: Boolean = preferences.getBoolean("player_close_when_die", false)
}

/** Each playback child of the screen, once it has its view. */
private val TvPlayerFragment.playbackChildren
    get() = callbackFlow {
        // Sends only PlaybackFragment children, and only once each child's view has been created.
        val callbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                // trySend does not suspend, which a lifecycle callback requires; the flow's buffer
                // holds the child until the collector takes it.
                if (f is PlaybackFragment) trySend(f)
            }
        }
        // false limits the callbacks to this manager's direct children, not to their nested
        // fragments.
        childFragmentManager.registerFragmentLifecycleCallbacks(callbacks, false)
        // Registering first and then sending a child whose view already exists also covers a child
        // created before collection began. A child that appears between the two steps may be sent
        // twice, and distinctUntilChanged in forEachChild drops the repeat.
        playerFragment?.takeIf { it.view != null }?.let { trySend(it) }
        // Unregisters when collection is cancelled, so no callback outlives the job.
        awaitClose { childFragmentManager.unregisterFragmentLifecycleCallbacks(callbacks) }
    }

/** Runs [jobs] for the newest playback child, each in its own coroutine. */
private suspend fun TvPlayerFragment.forEachChild(vararg jobs: suspend (PlaybackFragment) -> Unit) {
    // When child B arrives after child A, collectLatest cancels all of A's jobs before launching
    // B's. coroutineScope keeps each child's block alive until every job launched for that child
    // ends.
    playbackChildren.distinctUntilChanged().collectLatest { child ->
        coroutineScope { jobs.forEach { job -> launch { job(child) } } }
    }
}

/** A playback child per vendor, with the screen's date listeners, card clicks and controls listener. */
suspend fun TvPlayerModel.bindPlayerFragment(fragment: TvPlayerFragment) = PlaybackVendorCollector(fragment).collect()

/** The child's overlays: progress, error, locked asset, outage, radio background, PIN placeholder, rows. */
suspend fun TvPlayerModel.bindUi(fragment: TvPlayerFragment) = fragment.forEachChild(
    { with(TvPlayerProgressBindJob) { fragment.bindUi(it) } },
    { fragment.bindPlaybackFragmentUi(it) },
    { TvPlayerPlaybackBindUiSuspend(fragment, it) },
    { TvPlayerLockBinding(fragment, it).invokeSuspend() },
    { TvPlayerPlaceholderCollector(fragment, it).collect() },
    { TvPlayerUiBinder(fragment, it).bind() },
    { TvPlayerOutageBindCoroutine(fragment, it).run() },
    { PlayerPlaybackBindUi(fragment, it).invokeSuspend() },
    { TvPlayerBindPlaybackUiCollector(fragment, it).collect() },
    { TvPlayerPinJob(fragment, it)() },
    { TvPlayerRowsBinder(fragment, it).bind() },
)

/**
 * The child's streams (a PIN-protected one asks for the PIN). The route's channel plays once the
 * first child is there (with no zap yet: a screen coming back plays its last zap, onStart).
 */
suspend fun TvPlayerModel.bindStreams(fragment: TvPlayerFragment) = fragment.forEachChild(
    { bindPlaybackUi(fragment, it) },
    { if (state.value.lastZap == null) TvPlayerPlaybackCollector3(fragment)() },
)

/** The channel, the programme now on and before it, and its rating, in the child's controls. */
suspend fun TvPlayerModel.bindEvents(fragment: TvPlayerFragment) = fragment.forEachChild(
    { fragment.bindChannelUi(it) },
    { PlayerUiBindJob(fragment, it).bind() },
    { PreviousEventBindJob(fragment, it).invokeSuspend() },
    { RatingUpdateJob(fragment, it).run() },
)

/** The operator's messages over the player; the inactivity timeout follows the vendor's. */
suspend fun TvPlayerModel.bindMessageBox(fragment: TvPlayerFragment) = coroutineScope {
    // The message collector runs as a child coroutine while the timeout job runs in this one.
    // coroutineScope returns only when both have ended, and a failure in either cancels the other.
    launch { PlayerMessageCollector(fragment).bindMessages() }
    TvPlayerBindUiCoroutine(fragment).invoke(this)
}

/** Errors of the view model's jobs, as a short message. */
suspend fun TvPlayerModel.bindError(fragment: TvPlayerFragment) = fragment.collectPlayerErrors()
