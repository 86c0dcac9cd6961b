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
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.receiveAsFlow
import java.util.concurrent.TimeUnit

class VodDetailStore(
    private val customerRepository: CustomerRepository,
    private val isFollowing: Boolean,
    private val ratingRepository: RatingRepository,
    private val recommendationRepository: RecommendationRepository,
    private val vendorRepository: VendorRepository,
    private val vodRepository: VodRepository,
    defaultDispatcher: CoroutineDispatcher,
) : ReactorViewModel<Action, Mutation, State>(State(), defaultDispatcher) {
    /**
     * This is a rendezvous channel, so a send suspends until mutationFlow is being collected;
     * receiveAsFlow hands each item to one collector only.
     */
    private val mutationChannel = Channel<Throwable>()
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
    }

    sealed class Mutation {
        object Clear : Mutation()
        object ClearStream : Mutation()
        data class SetError(val exception: Throwable) : Mutation()
        data class SetExtras(val rows: List<Row>) : Mutation()
        data class SetIsProgressBarVisible(val isVisible: Boolean) : Mutation()
        data class SetLastZap(val zap: Action.Zap?) : Mutation()
        data class SetLockedAssetPlaceholder(val placeholder: LockedAssetPlaceholder) : Mutation()
        data class SetCurrentVodMyListButtonState(val myListButtonState: MyListButtonState) : Mutation()
        data class SetStream(
            val rating: ContentRating?,
            val stream: Stream?,
            val vod: VodItem?
        ) : Mutation()

        data class SetVendor(val vendor: Vendor?) : Mutation()
    }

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

    override fun mutationsFor(action: Action): Flow<Mutation> = when (action) {
        Action.Load -> load()
        Action.Refresh -> refresh()
        /**
         * Stop only un-pins the current stream; vod, rating, rows and lastZap are kept, so a later
         * Resume can rebuild the same title.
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
     * Start and Resume are expanded here into whatever actions startZap and resumeZap emit, so
     * they never reach mutationsFor; every other action passes through unchanged as a single-item
     * flow.
     */
    override fun actionFlow(action: Action): Flow<Action> = when (action) {
        is Action.Start -> startZap()
        is Action.Resume -> resumeZap()
        else -> flowOf(action)
    }

    override fun reduce(mutation: Mutation, state: State): State = when (mutation) {
        // Clear switches the progress bar on while dropping error, placeholder and stream, so the
        // screen shows loading rather than a blank view. The vod, rating, vendor and rows stay as
        // they were.
        Mutation.Clear -> state.copy(
            error = null,
            isContentPinProtectedPlaceholderViewVisible = false,
            isErrorTextViewVisible = false,
            isLockedAssetPlaceholderViewVisible = false,
            isProgressBarVisible = true,
            lockedAssetPlaceholder = null,
            stream = null,
        )
        // Keeps the stream but marks it as not PIN-protected and hides the PIN placeholder; a null
        // stream stays null.
        Mutation.ClearStream -> {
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
        is Mutation.SetCurrentVodMyListButtonState -> state.copy(
            rows = state.rows.bumpRevision(
                state.rows.value.map { row ->
                    when (row) {
                        is Row.VodRow -> row.copy(
                            detail = row.detail.copy(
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

    private fun load(): Flow<Mutation> = flow {
    }

    private fun refresh(): Flow<Mutation> = flow {
    }

    private fun zap(action: Action.Zap): Flow<Mutation> = flow {
    }

    private fun startZap(): Flow<Action> = flow {
    }

    private fun resumeZap(): Flow<Action> = flow {
    }
}
