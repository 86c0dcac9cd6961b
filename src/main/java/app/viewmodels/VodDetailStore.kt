/*
 * Holds the screen state for playing one VOD item as an action, mutation and state store built on
 * ReactorViewModel. actionFlow replaces Start and Resume with the actions their helpers emit and
 * passes every other action through unchanged. mutationsFor turns each action into a flow of
 * mutations, and reduce folds each mutation into a new immutable State copy. Load, Refresh, Zap,
 * Start and Resume hand their work to helpers that receive this store and the flow's collector and
 * emit into it.
 */
package app.viewmodels

import app.home.Row
import timber.log.Timber
import app.model.ContentRating
import app.model.MyListButtonState
import app.model.VodItem
import app.repository.CustomerRepository
import app.repository.RatingRepository
import app.repository.RecommendationRepository
import app.repository.VendorRepository
import app.repository.VodRepository
import app.tvui.Revisioned
import app.util.bumpRevision
import eu.obvano.data.model.LockedAssetPlaceholder
import eu.obvano.data.model.Stream
import eu.obvano.data.model.Vendor
import eu.obvano.tv.player.PlayerException
import kotlinx.coroutines.CoroutineDispatcher
import app.home.copy
import app.viewmodels.VodDetailStore.Action
import app.viewmodels.VodDetailStore.Mutation
import app.viewmodels.VodDetailStore.State
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.receiveAsFlow
import java.util.concurrent.TimeUnit

/**
 * Hands an all-default State and defaultDispatcher to ReactorViewModel.
 */
class VodDetailStore(
    val customerRepository: CustomerRepository,
    val isFollowing: Boolean,
    val ratingRepository: RatingRepository,
    val recommendationRepository: RecommendationRepository,
    val vendorRepository: VendorRepository,
    val vodRepository: VodRepository,
    defaultDispatcher: CoroutineDispatcher,
) : ReactorViewModel<Action, Mutation, State>(State(), defaultDispatcher) {
    /**
     * A default Channel() is rendezvous, so a send suspends until a collector of mutationFlow
     * receives the throwable.
     */
    val mutationChannel = Channel<Throwable>()
    /**
     * receiveAsFlow gives each throwable to only one collector, so several collectors split the
     * errors between them rather than each seeing all of them.
     */
    val mutationFlow: Flow<Throwable> = mutationChannel.receiveAsFlow()

    sealed class Action {
        object Load : Action()
        object Refresh : Action()
        object Resume : Action()
        object Start : Action()
        object Stop : Action()
        data class UpdateErrorText(val text: String) : Action()
        data class UpdateProgressBarVisibility(val isVisible: Boolean) : Action()
        data class Zap(val vodId: Long, val ignoreFollow: Boolean) : Action()
        {
            // vodplayer: the player screen's names (the VOD to play; whether to skip the follow check)
            companion object {
                /**
                 * Calls with the named arguments eventId and locked pick this overload. For
                 * example, Zap(eventId = 7, locked = true) gives Zap(vodId = 7, ignoreFollow =
                 * true).
                 */
                operator fun invoke(eventId: Long, locked: Boolean) = Zap(vodId = eventId, ignoreFollow = locked)
            }
        }
    }

    sealed class Mutation {
        object Clear : Mutation()
        object ClearStream : Mutation()
        /**
         * Reducing it shows the error text, hides the progress bar and locked placeholder, and
         * drops the stream. Action.UpdateErrorText arrives here wrapped in a PlayerException.
         */
        data class SetError(val exception: Throwable) : Mutation()
        /**
         * Replaces the whole row list and bumps the revision of rows.
         */
        data class SetExtras(val rows: List<Row>) : Mutation()
        data class SetIsProgressBarVisible(val isVisible: Boolean) : Mutation()
        /**
         * A null zap clears the stored one.
         */
        data class SetLastZap(val zap: Action.Zap?) : Mutation()
        /**
         * Reducing it shows the locked-asset placeholder and clears any error, progress bar, PIN
         * placeholder and stream.
         */
        data class SetLockedAssetPlaceholder(val placeholder: LockedAssetPlaceholder) : Mutation()
        /**
         * Reducing it rewrites myListButtonState on every Row.Vod in rows and leaves other row
         * types as they are. For example, in rows [Vod a, other, Vod b] both Vod rows get the new
         * state. SetMyListButtonState reduces through this branch, so both mutations give the same
         * State.
         */
        data class SetCurrentVodMyListButtonState(val myListButtonState: MyListButtonState) : Mutation()

        /** The same change under the name the my-list helpers emit. */
        data class SetMyListButtonState(val myListButtonState: MyListButtonState) : Mutation()
        /**
         * Reducing it hides the progress bar. The PIN placeholder is shown only when stream is
         * non-null and isPinProtected is true, and a null stream yields false.
         */
        data class SetStream(
            val rating: ContentRating?,
            val stream: Stream?,
            val vod: VodItem?
        ) : Mutation()

        /**
         * Reducing it converts playbackInactivityTimeoutMin from minutes to milliseconds, so 30
         * becomes 1,800,000. A null vendor sets the timeout to 0 and the watermark to null.
         */
        data class SetVendor(val vendor: Vendor?) : Mutation()
    }

    /**
     * Every field defaults to null, false, 0 or an empty row list, which is the store's starting
     * state.
     */
    data class State(
        val error: Throwable? = null,
        val isContentPinProtectedPlaceholderViewVisible: Boolean = false,
        val isErrorTextViewVisible: Boolean = false,
        val isLockedAssetPlaceholderViewVisible: Boolean = false,
        val isProgressBarVisible: Boolean = false,
        val lastZap: Action.Zap? = null,
        val lockedAssetPlaceholder: LockedAssetPlaceholder? = null,
        val playbackInactivityTimeout: Long = 0L,
        val rating: ContentRating? = null,
        val rows: Revisioned<List<Row>> = Revisioned(value = emptyList()),
        val stream: Stream? = null,
        val vendor: Vendor? = null,
        val vod: VodItem? = null,
        val watermarkImage: String? = null,
    )

    /**
     * Start and Resume have no branch here and fall into else, so they take effect only through
     * actionFlow.
     */
    override fun mutationsFor(action: Action): Flow<Mutation> = when (action) {
        Action.Load -> load()
        Action.Refresh -> refresh()
        /**
         * Stop keeps the stream but clears its PIN flag through ClearStream.
         */
        Action.Stop -> flowOf(Mutation.ClearStream)
        is Action.UpdateErrorText -> flowOf(Mutation.SetError(PlayerException(action.text)))
        is Action.UpdateProgressBarVisibility -> flowOf(Mutation.SetIsProgressBarVisible(action.isVisible))
        is Action.Zap -> zap(action)
        else -> {
            Timber.w("Action $action not handled in mutate()")
            emptyFlow()
        }
    }

    /**
     * Every action other than Start and Resume becomes a one-element flow of itself.
     */
    override fun actionFlow(action: Action): Flow<Action> = when (action) {
        is Action.Start -> startZap()
        is Action.Resume -> resumeZap()
        else -> flowOf(action)
    }

    /**
     * Each branch returns a copy of state, and fields a branch does not name keep their previous
     * values.
     */
    override fun reduce(mutation: Mutation, state: State): State = when (mutation) {
        // Resets the screen to a loading look: the progress bar is shown and the error,
        // placeholders and stream are dropped. vod, rating, vendor, rows and lastZap keep their
        // values.
        Mutation.Clear -> state.copy(
            error = null,
            isContentPinProtectedPlaceholderViewVisible = false,
            isErrorTextViewVisible = false,
            isLockedAssetPlaceholderViewVisible = false,
            isProgressBarVisible = true,
            lockedAssetPlaceholder = null,
            stream = null,
        )
        Mutation.ClearStream -> {
            // A non-null stream is kept with isPinProtected set to false, a null stream stays
            // null, and the PIN placeholder is hidden.
            state.copy(
                isContentPinProtectedPlaceholderViewVisible = false,
                stream = state.stream?.copy(
                    isPinProtected = false,
                )
            )
        }
        is Mutation.SetError -> state.copy(
            error = mutation.exception,
            isErrorTextViewVisible = true,
            isLockedAssetPlaceholderViewVisible = false,
            isProgressBarVisible = false,
            lockedAssetPlaceholder = null,
            stream = null,
        )
        is Mutation.SetExtras -> state.copy(
            rows = state.rows.bumpRevision(mutation.rows),
        )
        is Mutation.SetIsProgressBarVisible -> state.copy(isProgressBarVisible = mutation.isVisible)
        is Mutation.SetLastZap -> state.copy(lastZap = mutation.zap)
        is Mutation.SetLockedAssetPlaceholder -> state.copy(
            error = null,
            isErrorTextViewVisible = false,
            isContentPinProtectedPlaceholderViewVisible = false,
            isLockedAssetPlaceholderViewVisible = true,
            isProgressBarVisible = false,
            lockedAssetPlaceholder = mutation.placeholder,
            stream = null,
        )
        is Mutation.SetMyListButtonState -> reduce(Mutation.SetCurrentVodMyListButtonState(mutation.myListButtonState), state)
        is Mutation.SetCurrentVodMyListButtonState -> state.copy(
            rows = state.rows.bumpRevision(
                state.rows.value.map { row ->
                    when (row) {
                        is Row.Vod -> row.copy(
                            vod = row.vod.copy(
                                myListButtonState = mutation.myListButtonState,
                            )
                        )
                        else -> row
                    }
                }
            ),
        )
        is Mutation.SetStream -> state.copy(
            isContentPinProtectedPlaceholderViewVisible = mutation.stream?.isPinProtected == true,
            isProgressBarVisible = false,
            rating = mutation.rating,
            stream = mutation.stream,
            vod = mutation.vod,
        )
        is Mutation.SetVendor -> state.copy(
            playbackInactivityTimeout = mutation.vendor?.let { TimeUnit.MINUTES.toMillis(it.playbackInactivityTimeoutMin) } ?: 0L,
            vendor = mutation.vendor,
            watermarkImage = mutation.vendor?.watermarkImage,
        )
    }

    // As in the recording player's view model: Load adds the current VOD to my list, Refresh
    // removes it, Start replays the last zap and Resume zaps to the start of the current VOD.
    private fun load(): Flow<Mutation> = flow {
        // The flow is cold, so a new VodPlayerMutation runs on every collection and emits its
        // mutations through this collector.
        VodPlayerMutation(this@VodDetailStore).invoke(this)
    }

    private fun refresh(): Flow<Mutation> = flow {
        // The store and the collector both go to the constructor, and no invoke call follows.
        VodPlayerMutateContinuation(this@VodDetailStore, this)
    }

    private fun zap(action: Action.Zap): Flow<Mutation> = flow {
        // The Zap action, carrying vodId and ignoreFollow, goes to the helper together with the
        // store.
        VodPlayerMutateContinuation2(action, this@VodDetailStore).invoke(this)
    }

    private fun startZap(): Flow<Action> = flow {
        // This flow emits actions, not mutations.
        VodZapRetryCoroutine(this@VodDetailStore, this)
    }

    private fun resumeZap(): Flow<Action> = flow {
        // Delegates to transformAction with this flow's collector, so the actions it emits take
        // the place of Resume.
        transformAction(this)
    }
}
