/*
 * Drives a TV programme guide showing one day of a window of up to twenty channels, with paging by
 * day and by channel. User actions pass first through actionFlow, which turns day steps and the
 * initial load into ChangeDate actions. mutationsFor then builds a channel range and time window
 * and hands it to TvGuideMutateContinuation. reduce folds the resulting mutations into State. The
 * day and channel steps read the last reduced model and date, so they need a guide already loaded.
 */
package app.viewmodels

import app.home.GuideViewport
import timber.log.Timber
import app.repository.ChannelRepository
import app.repository.EventRepository
import app.repository.VendorRepository
import app.tvui.Revisioned
import app.util.nextRevision as update
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.receiveAsFlow

class TvGuideViewModel(
        internal val channelRepository: ChannelRepository,
        internal val eventRepository: EventRepository,
        internal val vendorRepository: VendorRepository,
        defaultDispatcher: CoroutineDispatcher
) : BaseViewModel<TvGuideViewModel.Action, TvGuideViewModel.Mutation, TvGuideViewModel.State>(State(), defaultDispatcher) {

    /**
     * Each error sent here reaches only one collector of errors, because receiveAsFlow hands every
     * element out once.
     */
    internal val errorFlow = Channel<Throwable>()
    val errors = errorFlow.receiveAsFlow()

    sealed class Action {
        data class ChangeDate(
                val date: Date,
                val currentChannelId: Long? = null,
                val currentChannelIndex: Int? = null
        ) : Action()

        object Load : Action()
        object NextChannels : Action()
        data class NextDay(val currentChannelIndex: Int) : Action()
        object PreviousChannels : Action()
        data class PreviousDay(val currentChannelIndex: Int) : Action()
    }

    sealed class Mutation {
        object ClearData : Mutation()
        object Reset : Mutation()

        data class SetData(
                val model: GuideViewport?,
                val hasNextChannels: Boolean,
                val hasNextDay: Boolean,
                val hasPreviousChannels: Boolean,
                val hasPreviousDay: Boolean
        ) : Mutation()

        data class SetError(val throwable: Throwable) : Mutation()

        object ClearError : Mutation()
    }

    /**
     * The date is the middle of the loaded window; model carries a revision alongside the
     * viewport.
     */
    data class State(
            val date: Date? = null,
            val error: Throwable? = null,
            val hasNextChannels: Boolean = false,
            val hasNextDay: Boolean = false,
            val hasPreviousChannels: Boolean = false,
            val hasPreviousDay: Boolean = false,
            val isErrorTextViewVisible: Boolean = false,
            val isLoadingMoreIndicatorVisible: Boolean = false,
            val isNoChannelsTextViewVisible: Boolean = false,
            val isProgressBarVisible: Boolean = false,
            val model: Revisioned<GuideViewport?> = Revisioned(value = null)
    )

    /**
     * Rewrites actions before they reach mutationsFor; any action not listed passes through
     * unchanged.
     */
    override fun actionFlow(action: Action): Flow<Action> = when (action) {
        is Action.NextDay -> flow<Action> {
            // Converts the absolute channel index into a position in the loaded list. For example,
            // with firstChannelIndex 20 and index 25 it reads channels[5]. This needs a loaded
            // model.
            val (channelId, channelIndex) = state.model.value!!.run { channels[action.currentChannelIndex - firstChannelIndex].channelId to action.currentChannelIndex }
            // Since date is the middle of the loaded day, adding one day lands inside the next day
            // even across a daylight-saving change.
            val date = state.date!!.addDays(1)
            emit(Action.ChangeDate(date, channelId, channelIndex))
        }
        is Action.PreviousDay -> flow<Action> {
            val (channelId, channelIndex) = state.model.value!!.run { channels[action.currentChannelIndex - firstChannelIndex].channelId to action.currentChannelIndex }
            val date = state.date!!.addDays(-1)
            emit(Action.ChangeDate(date, channelId, channelIndex))
        }
        is Action.Load -> flow<Action> {
            // Load is re-emitted first, so its ClearData clears the model before ChangeDate starts
            // loading.
            emit(Action.Load)

            // The current moment; the mutation widens it to the whole of today.
            emit(Action.ChangeDate(Date()))
        }
        else -> flowOf(action)
    }.filterNotNull()

    override fun mutationsFor(action: Action): Flow<Mutation> = when (action) {
        is Action.ChangeDate -> flow<Mutation> {
            // Emitted before loading so reduce shows the full progress bar when no model is held,
            // and the loading-more indicator otherwise.
            emit(Mutation.ClearError)

            // The day of the date, from the requested channel (by index, else by id, else the
            // first) on; the loading, with its error handling, is TvGuideMutateContinuation's.
            TvGuideMutateContinuation(this, this@TvGuideViewModel) { channels ->
                val index = action.currentChannelIndex ?: channels.indexOfFirst { it.id == action.currentChannelId }.coerceAtLeast(0)
                // An explicit index is used as given, while a missing id makes indexOfFirst return
                // -1, which is raised to 0. With 55 channels and index 40, the range is 40 until
                // 55.
                guideRequest(index, minOf(index + 20, channels.size), action.date.atStartOfDay, action.date.atEndOfDay, index)
            }
        }
        is Action.NextChannels -> flow<Mutation> {
            // Twenty more channels after the loaded ones, in the same window (the loading also takes
            // the 20 channels before the first it is given, so it is given the first + 20).
            TvGuideMutateContinuation(this, this@TvGuideViewModel) { channels ->
                state.model.value!!.run { guideRequest(firstChannelIndex + 20, minOf(lastChannelIndex + 20, channels.size), from, to) }
            }
        }
        is Action.PreviousChannels -> flow<Mutation> {
            // The loading takes the 20 channels before the first loaded one, in the same window.
            TvGuideMutateContinuation(this, this@TvGuideViewModel) {
                // Passes the current bounds unchanged; the shift backwards comes from the loading
                // itself.
                state.model.value!!.run { guideRequest(firstChannelIndex, lastChannelIndex, from, to) }
            }
        }
        is Action.Load -> flowOf(Mutation.ClearData)
        else -> {
            // Any other action is logged and yields no mutation.
            Timber.d("Action $action not handled in mutate()")
            emptyFlow()
        }
    }

    /**
     * Each mutation changes only the fields it names and leaves the rest of previousState as it
     * was.
     */
    override fun reduce(mutation: Mutation, previousState: State): State = when (mutation) {
        is Mutation.SetData -> previousState.run {
            // From midnight to the day's last millisecond, the midpoint is about noon of that day,
            // which the day steps then shift. A null model gives a null date.
            val date = mutation.model?.run { Date((start.time + end.time) / 2) }
            // A null model counts as not empty, so the no-channels text appears only for a loaded,
            // empty list.
            val isNoChannelsTextViewVisible = mutation.model?.channels?.isEmpty() ?: false

            copy(
                    date = date,
                    isNoChannelsTextViewVisible = isNoChannelsTextViewVisible,
                    isProgressBarVisible = false,
                    isLoadingMoreIndicatorVisible = false,
                    hasNextChannels = mutation.hasNextChannels,
                    hasNextDay = mutation.hasNextDay,
                    hasPreviousChannels = mutation.hasPreviousChannels,
                    hasPreviousDay = mutation.hasPreviousDay,
                    model = model.update(mutation.model)
            )
        }
        is Mutation.SetError -> previousState.run {
            // Keeps the loaded model and date, so the last guide stays in state behind the error.
            copy(
                    isErrorTextViewVisible = true,
                    isLoadingMoreIndicatorVisible = false,
                    isProgressBarVisible = false,
                    error = mutation.throwable
            )
        }
        is Mutation.ClearError -> previousState.run {
            // Shows exactly one loading indicator, chosen by whether a model is held.
            copy(
                    isErrorTextViewVisible = false,
                    isLoadingMoreIndicatorVisible = model.value != null,
                    isNoChannelsTextViewVisible = false,
                    isProgressBarVisible = model.value == null,
                    error = null
            )
        }
        is Mutation.ClearData -> previousState.run {
            // With the model null, the next ClearError shows the full progress bar instead of the
            // loading-more indicator.
            copy(
                    model = model.update(null)
            )
        }
        is Mutation.Reset -> previousState.run {
            // Hides only the loading-more indicator and leaves every other field as it was.
            copy(
                    isLoadingMoreIndicatorVisible = false
            )
        }
    }

}

// guide: the day arithmetic and viewport names the view model reads.

/** The request TvGuideMutateContinuation loads: channels [first] until [last] (exclusive) of the whole list, [from]–[to]. */
internal fun guideRequest(first: Int, last: Int, from: Date, to: Date, requestedChannel: Int? = null) =
    GuideViewport(emptyList(), emptyMap<Long, List<app.home.EventCardModel>>(), first, from, null, requestedChannel, last, to)

/**
 * Gives reduce the window bounds under the names start and end.
 */
private val GuideViewport.start: Date get() = from
private val GuideViewport.end: Date get() = to

private fun Date.addDays(days: Int): Date = Calendar.getInstance().also { it.time = this; it.add(Calendar.DATE, days) }.time

/** Midnight at the start of this date's day. */
private val Date.atStartOfDay: Date
    get() = Calendar.getInstance().also {
        // The time fields are zeroed in the default time zone of Calendar.getInstance().
        it.time = this
        it.set(Calendar.HOUR_OF_DAY, 0); it.set(Calendar.MINUTE, 0); it.set(Calendar.SECOND, 0); it.set(Calendar.MILLISECOND, 0)
    }.time

/** The last millisecond of this date's day. */
private val Date.atEndOfDay: Date get() = Date(atStartOfDay.addDays(1).time - 1)
