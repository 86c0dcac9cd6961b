/*
 * Turns playback actions into the state the player screen renders. actionFlow rewrites
 * navigation-style actions (back, next, previous, tune, refresh, number entry, clearing or
 * repeating a zap) into other actions. mutationsFor maps actions to flows of PlayerMutation.
 * reduce folds each mutation into a new PlaybackState copy, so every overlay (error text, locked
 * placeholder, outage image, PIN placeholder, progress bar, radio background) follows only flags
 * in that state. Longer flow bodies live in package-level functions or classes; the private
 * wrappers at the end bind them to this view model inside cold flow builders.
 */
package app.viewmodels

import android.os.Build
import app.home.PlayerRow as ListItem
import app.home.PlayerRow.EventItem
import app.home.copy
import timber.log.Timber
import app.model.Channel
import app.model.ContentRating
import app.model.Event
import app.model.MulticastPlayer
import app.model.MutationType
import app.model.MyListButtonState
import app.repository.ChannelRepository
import app.repository.CustomerRepository
import app.repository.EventRepository
import app.repository.RatingRepository
import app.repository.RecommendationRepository
import app.repository.RecordingRepository
import app.repository.VendorRepository
import app.tvui.Revisioned
import app.util.nextRevision
import eu.obvano.data.model.LockedAssetPlaceholder
import eu.obvano.data.model.Stream
import eu.obvano.data.model.Vendor
import eu.obvano.tv.player.PlayerException
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * View model of the playback screen: tracks the stream, events, locked asset, PIN protection,
 * outage and error state shown around the player.
 */
class PlaybackViewModel(val channelRepository: ChannelRepository,
                        val customerRepository: CustomerRepository,
                        val eventRepository: EventRepository,
                        val isMulticastEnabled: Boolean,
                        val isRecordingEnabled: Boolean,
                        val ratingRepository: RatingRepository,
                        val recommendationRepository: RecommendationRepository,
                        val recordingRepository: RecordingRepository,
                        val vendorRepository: VendorRepository,
                        defaultDispatcher: CoroutineDispatcher)
    : BaseViewModel<PlaybackViewModel.PlayerAction, PlaybackViewModel.PlayerMutation, PlaybackViewModel.PlaybackState>(PlaybackState(), defaultDispatcher) {

    /**
     * The default constructor makes a rendezvous channel, so a send suspends until a collector of
     * errors takes the element. Being internal, it can be sent to from anywhere in the module,
     * while outside code sees only the read-only flow.
     */
    internal val errorChannel = kotlinx.coroutines.channels.Channel<Throwable>()
    /**
     * receiveAsFlow shares the one channel among collectors. With several collectors, each error
     * reaches only one of them. Nothing is replayed to a collector that starts later.
     */
    val errors = errorChannel.receiveAsFlow()

    /**
     * Back, UpdateEventWithDate, ClearZap, Next, Previous, ZapToChannelWithNumber, Tune, Refresh
     * and ZapToSameChannel have no branch in mutationsFor and fall into its logging fallback
     * there; actionFlow is where they are rewritten.
     */
    sealed class PlayerAction {
        object Start : PlayerAction()
        object Stop : PlayerAction()
        object Pause : PlayerAction()
        object Resume : PlayerAction()
        object Mute : PlayerAction()
        object Back : PlayerAction()
        object Close : PlayerAction()
        // mutationsFor wraps the text, null included, in a PlayerException and shows it through
        // SetError.
        data class UpdateErrorText(val text: String?) : PlayerAction()
        data class UpdateEventWithChannelIdAndDate(val channelId: Long, val date: Date) : PlayerAction()
        data class UpdateEventWithDate(val date: Date) : PlayerAction()
        data class UpdateProgressBarVisibility(val isVisible: Boolean) : PlayerAction()
        // A null date means no particular time is asked for; forceUnicast and ignoreFollow default
        // to false. As a data class, two zaps with equal arguments compare equal.
        data class Zap(val channelId: Long, val date: Date? = null, val forceUnicast: Boolean = false, val ignoreFollow: Boolean = false) : PlayerAction()
        object ClearZap : PlayerAction()
        data class ZapToChannelWithNumber(val number: Int) : PlayerAction()
        object Next : PlayerAction()
        object Previous : PlayerAction()
        object Tune : PlayerAction()
        object Refresh : PlayerAction()
        data class ZapToSameChannel(val date: Date? = null, val forceUnicast: Boolean = false) : PlayerAction()
        // live: the inactivity timeout with "close when it dies" set: playback stops, the channel stays.
        object Die : PlayerAction()

        // This helper cannot set forceUnicast, so zaps built through it always use the default
        // false.
        companion object {
            /** The live screen's name for [Zap] (a channel chosen in the player or its overlays). */
            fun ZapToChannel(channelId: Long, date: Date? = null, ignoreFollow: Boolean = false): PlayerAction =
                Zap(channelId, date, ignoreFollow = ignoreFollow)
        }
    }

    /**
     * Single state changes applied by reduce. Most carry the data to copy in, while
     * SetRadioBackgroundVisible and ClearStream are objects whose whole effect is fixed in reduce.
     */
    sealed class PlayerMutation {
        data class SetCurrentAndPreviousEvent(val event: Event?, val previousEvent: Event?, val rating: ContentRating?) : PlayerMutation()
        data class SetCurrentEventMyListButtonState(val myListButtonState: MyListButtonState) : PlayerMutation()
        data class SetCurrentEventRecordButtonState(val recordButtonState: MutationType) : PlayerMutation()
        /**
         * In reduce this leaves the error text as the visible overlay and clears the locked
         * placeholder, outage image, progress bar and stream.
         */
        data class SetError(val exception: Throwable) : PlayerMutation()
        data class SetIsProgressBarVisible(val isVisible: Boolean) : PlayerMutation()
        /**
         * Null clears the remembered zap.
         */
        data class SetLastZap(val zap: PlayerAction.Zap?) : PlayerMutation()
        object SetRadioBackgroundVisible : PlayerMutation()
        data class SetLockedAssetPlaceholder(val placeholder: LockedAssetPlaceholder) : PlayerMutation()
        data class SetOutageImage(val outageImage: String) : PlayerMutation()
        data class SetRadioBackgroundViewImage(val image: String) : PlayerMutation()
        data class SetRecommendationRows(val rows: List<ListItem>) : PlayerMutation()
        /**
         * A null stream with a non-null channel is how Die stops playback while keeping the
         * channel.
         */
        data class SetStream(val stream: Stream?, val channel: Channel?, val event: Event?, val previousEvent: Event?, val rating: ContentRating?) : PlayerMutation()
        object ClearStream : PlayerMutation()
        /**
         * A null vendor resets the multicast player to null and both timeouts to 0 in reduce.
         */
        data class SetVendor(val vendor: Vendor?) : PlayerMutation()
    }

    /**
     * Returns a cold flow per action. Simple actions become one mutation through flowOf. Loading
     * work goes to the private wrappers below, which run only when the returned flow is collected.
     */
    override fun mutationsFor(action: PlayerAction): Flow<PlayerMutation> = when (action) {
        // The wrapper names do not follow the action names, so check each target before changing
        // the mapping for Start, Stop, Pause, Resume or Mute.
        PlayerAction.Start -> TvPlayerMutation()
        PlayerAction.Stop -> TvPlayerMutateAction()
        PlayerAction.Pause -> TvPlayerVendorMutation()
        PlayerAction.Resume -> TvPlayerMutateTask()
        PlayerAction.Mute -> TvPlayerMutateCoroutine()
        // Close keeps the stream but drops its PIN flag; see ClearStream in reduce.
        PlayerAction.Close-> flowOf(PlayerMutation.ClearStream)
        is PlayerAction.UpdateErrorText -> flowOf(PlayerMutation.SetError(PlayerException(action.text)))
        is PlayerAction.UpdateEventWithChannelIdAndDate -> TvPlayerMutation2(action)
        is PlayerAction.UpdateProgressBarVisibility -> flowOf(PlayerMutation.SetIsProgressBarVisible(action.isVisible))
        is PlayerAction.Zap -> PlayerStateLoader(action)
        // The cast reads the current state. Channel, event, previous event and rating are copied
        // unchanged and only stream becomes null, which, through SetStream, also hides the PIN
        // placeholder and the progress bar.
        PlayerAction.Die -> (state as PlaybackState).let { flowOf(PlayerMutation.SetStream(null, it.channel, it.event, it.previousEvent, it.rating)) }
        else -> {
            // Any action without a branch ends here and yields no mutation. A new action therefore
            // needs a branch here or a rewrite in actionFlow, or it is silently dropped after this
            // warning.
            Timber.w("Action $action not handled in mutate()")
            emptyFlow()
        }
    }

    /**
     * Each branch returns a copy of the old state and never changes it in place. Branches
     * overwrite different field sets, so the final state depends on the order mutations arrive.
     */
    override fun reduce(mutation: PlayerMutation, state: PlaybackState) = when (mutation) {
        is PlayerMutation.SetCurrentAndPreviousEvent -> state.copy(event = mutation.event, previousEvent = mutation.previousEvent, rating = mutation.rating)
        is PlayerMutation.SetCurrentEventMyListButtonState -> {
            // The button state is applied to every EventItem row, not to one chosen event; other
            // row types are kept as they are.
            val newRows = state.rows.value.map { row ->
                when {
                    row is EventItem -> row.copy(event = row.event.copy(myListButtonState = mutation.myListButtonState))
                    else -> row
                }
            }

            // The new list is attached through nextRevision on the old Revisioned value instead of
            // building a fresh Revisioned.
            state.copy(rows = state.rows nextRevision newRows)
        }
        is PlayerMutation.SetCurrentEventRecordButtonState -> {
            val newRows = state.rows.value.map { row ->
                when {
                    row is EventItem -> row.copy(event = row.event.copy(recordButtonState = mutation.recordButtonState))
                    else -> row
                }
            }

            state.copy(rows = state.rows nextRevision newRows)
        }
        is PlayerMutation.SetError -> state.copy(error = mutation.exception, isErrorTextViewVisible = true, isLockedAssetPlaceholderViewVisible = false,
                isOutageImageViewVisible = false, isProgressBarVisible = false, lockedAssetPlaceholder = null, outageImageViewImage = null, stream = null)
        is PlayerMutation.SetIsProgressBarVisible -> state.copy(isProgressBarVisible = mutation.isVisible)
        is PlayerMutation.SetLastZap -> state.copy(lastZap = mutation.zap)
        // Resets to a loading look: error, placeholder, outage image, radio image and stream are
        // cleared. Every overlay, the radio background included, is hidden, and only the progress
        // bar is shown.
        PlayerMutation.SetRadioBackgroundVisible -> state.copy(error = null, isContentPinProtectedPlaceholderViewVisible = false, isErrorTextViewVisible = false, isLockedAssetPlaceholderViewVisible = false, isOutageImageViewVisible = false, isProgressBarVisible = true, isRadioBackgroundViewVisible = false, lockedAssetPlaceholder = null, outageImageViewImage = null, radioBackgroundViewImage = null, stream = null)
        is PlayerMutation.SetLockedAssetPlaceholder -> state.copy(error = null, isContentPinProtectedPlaceholderViewVisible = false, isErrorTextViewVisible = false, isLockedAssetPlaceholderViewVisible = true, isOutageImageViewVisible = false, isProgressBarVisible = false, lockedAssetPlaceholder = mutation.placeholder, outageImageViewImage = null, stream = null)
        is PlayerMutation.SetOutageImage -> state.copy(error = null, isContentPinProtectedPlaceholderViewVisible = false, isErrorTextViewVisible = false, isLockedAssetPlaceholderViewVisible = false, isOutageImageViewVisible = true, isProgressBarVisible = false, lockedAssetPlaceholder = null, outageImageViewImage = mutation.outageImage, stream = null)
        is PlayerMutation.SetRadioBackgroundViewImage -> state.copy(isRadioBackgroundViewVisible = true, radioBackgroundViewImage = mutation.image)
        is PlayerMutation.SetRecommendationRows -> state.copy(rows = state.rows nextRevision mutation.rows)
        is PlayerMutation.SetStream -> state.copy(channel = mutation.channel, event = mutation.event, isContentPinProtectedPlaceholderViewVisible = mutation.stream?.isPinProtected == true, isProgressBarVisible = false, previousEvent = mutation.previousEvent, rating = mutation.rating, stream = mutation.stream)
        // A PIN-protected stream is kept but copied with isPinProtected false, and the PIN
        // placeholder is hidden. With no stream, stream stays null and only the flag changes.
        PlayerMutation.ClearStream -> state.copy(isContentPinProtectedPlaceholderViewVisible = false, stream = state.stream?.copy(isPinProtected = false))
        is PlayerMutation.SetVendor -> {
            // Example: a vendor with auto-select on gets MediaPlayer on the single listed
            // manufacturer and product pair and ExoPlayer on every other device. With auto-select
            // off, the vendor's own multicastPlayer is used, and a null vendor gives null.
            val multicastPlayer = when {
                mutation.vendor?.isMulticastPlayerAutoSelectEnabled == true -> {
                    when {
                        Build.MANUFACTURER == "Amlogic" && Build.PRODUCT == "p212_1113" -> MulticastPlayer.MediaPlayer
                        else -> MulticastPlayer.ExoPlayer
                    }
                }
                else -> mutation.vendor?.multicastPlayer
            }

            // Minutes become milliseconds: a playbackInactivityTimeoutMin of 5 gives 300000. A
            // missing vendor or field gives 0 for either timeout; the vendor itself is stored as
            // given, null included.
            state.copy(multicastPlayer = multicastPlayer,
                    playbackInactivityTimeout = mutation.vendor?.playbackInactivityTimeoutMin?.let { TimeUnit.MINUTES.toMillis(it) } ?: 0,
                    rcuNumberKeyTimeoutMs = mutation.vendor?.rcuNumberKeyTimeoutMs ?: 0,
                    vendor = mutation.vendor)
        }
    }

    /**
     * Rewrites an action into a flow of actions. Each listed branch runs a helper that may emit
     * any number of actions, and every other action is passed on unchanged as a one-element flow.
     */
    override fun actionFlow(action: PlayerAction): Flow<PlayerAction> = when (action) {
        is PlayerAction.Back -> TvPlayerRetryCoroutine()
        is PlayerAction.UpdateEventWithDate -> TvChannelUpdateCoroutine(action)
        PlayerAction.ClearZap -> TvPlayerZapCurrentEventAction()
        PlayerAction.Next -> TvPlayerZapNextChannelAction()
        PlayerAction.Previous -> ZapToNextAction()
        is PlayerAction.ZapToChannelWithNumber -> ZapChannelCoroutine(action.number)
        PlayerAction.Tune -> TvPlayerZapCoroutine()
        PlayerAction.Refresh -> TvPlayerZapLambda()
        is PlayerAction.ZapToSameChannel -> ZapSameChannelTransformer(action)
        else -> flowOf(action)
    }

    data class PlaybackState(
                             @JvmField
                             val channel: Channel? = null,
                             val error: Throwable? = null,
                             @JvmField
                             val event: Event? = null,
                             val isContentPinProtectedPlaceholderViewVisible: Boolean = false,
                             val isErrorTextViewVisible: Boolean = false,
                             val isLockedAssetPlaceholderViewVisible: Boolean = false,
                             val isOutageImageViewVisible: Boolean = false,
                             val isProgressBarVisible: Boolean = false,
                             val isRadioBackgroundViewVisible: Boolean = false,
                             val lastZap: PlayerAction.Zap? = null,
                             val lockedAssetPlaceholder: LockedAssetPlaceholder? = null,
                             val multicastPlayer: MulticastPlayer? = null,
                             val outageImageViewImage: String? = null,
                             val playbackInactivityTimeout: Long = 0,
                             val previousEvent: Event? = null,
                             val radioBackgroundViewImage: String? = null,
                             val rating: ContentRating? = null,
                             val rcuNumberKeyTimeoutMs: Long = 0,
                             val rows: Revisioned<List<ListItem>> = Revisioned(value = emptyList()),
                             val stream: Stream? = null,
                             val vendor: Vendor? = null)

    // The flow bodies of mutationsFor and actionFlow, each in its own file.
    private fun TvPlayerMutation(): Flow<PlayerMutation> = flow { app.viewmodels.TvPlayerMutation(this@PlaybackViewModel).invoke(this) }
    /**
     * Each wrapper builds a new flow, so its delegated body starts only on collection and runs
     * again for every collection. Most pass this view model explicitly to the package-level code.
     */
    private fun TvPlayerMutateAction(): Flow<PlayerMutation> = flow { tvPlayerMutateAction(this@PlaybackViewModel) }
    private fun TvPlayerVendorMutation(): Flow<PlayerMutation> = flow { app.viewmodels.TvPlayerVendorMutation(this@PlaybackViewModel).invoke(this) }
    private fun TvPlayerMutateTask(): Flow<PlayerMutation> = flow { app.viewmodels.TvPlayerMutateTask(this@PlaybackViewModel).invoke(this) }
    private fun TvPlayerMutateCoroutine(): Flow<PlayerMutation> = flow { app.viewmodels.TvPlayerMutateCoroutine(this@PlaybackViewModel).invoke(this) }
    /**
     * Here the created object becomes the receiver of invoke inside the flow builder, instead of
     * taking the collector as an argument.
     */
    private fun TvPlayerMutation2(action: PlayerAction.UpdateEventWithChannelIdAndDate): Flow<PlayerMutation> =
        flow { with(app.viewmodels.TvPlayerMutation2(this@PlaybackViewModel, action)) { invoke() } }
    private fun PlayerStateLoader(action: PlayerAction.Zap): Flow<PlayerMutation> = flow { loadPlayerState(this@PlaybackViewModel, action) }
    /**
     * Unlike its neighbours, this passes only the collector and not the view model.
     */
    private fun TvPlayerRetryCoroutine(): Flow<PlayerAction> = flow { retryLastZap(this) }
    private fun TvChannelUpdateCoroutine(action: PlayerAction.UpdateEventWithDate): Flow<PlayerAction> = flow { channelUpdate(this@PlaybackViewModel, action) }
    private fun TvPlayerZapCurrentEventAction(): Flow<PlayerAction> = flow { app.viewmodels.TvPlayerZapCurrentEventAction(this@PlaybackViewModel).invoke(this) }
    private fun TvPlayerZapNextChannelAction(): Flow<PlayerAction> = flow { app.viewmodels.TvPlayerZapNextChannelAction(this@PlaybackViewModel).invoke(this) }
    private fun ZapToNextAction(): Flow<PlayerAction> = flow { app.viewmodels.ZapToNextAction(this@PlaybackViewModel).invoke(this) }
    /**
     * A fresh ZapToChannelWithNumber is rebuilt from the number; as a data class it equals the
     * action that actionFlow received.
     */
    private fun ZapChannelCoroutine(number: Int): Flow<PlayerAction> =
        flow { zapChannelCoroutine(this@PlaybackViewModel, PlayerAction.ZapToChannelWithNumber(number)) }
    private fun TvPlayerZapCoroutine(): Flow<PlayerAction> = flow { zapToPreviousChannel(this@PlaybackViewModel) }
    private fun TvPlayerZapLambda(): Flow<PlayerAction> = flow { app.viewmodels.TvPlayerZapLambda(this@PlaybackViewModel).invoke(this) }
    /**
     * This one calls transform with the collector rather than invoke.
     */
    private fun ZapSameChannelTransformer(action: PlayerAction.ZapToSameChannel): Flow<PlayerAction> =
        flow { app.viewmodels.ZapSameChannelTransformer(this@PlaybackViewModel, action).transform(this) }
}
