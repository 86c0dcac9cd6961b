package app.viewmodels

import app.home.GuideViewport
import timber.log.Timber
import app.repository.ChannelRepository
import app.repository.EventRepository
import app.repository.VendorRepository
import app.tvui.Revisioned
import app.util.update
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
        private val channelRepository: ChannelRepository,
        private val eventRepository: EventRepository,
        private val vendorRepository: VendorRepository,
        defaultDispatcher: CoroutineDispatcher
) : BaseViewModel<TvGuideViewModel.Action, TvGuideViewModel.Mutation, TvGuideViewModel.State>(State(), defaultDispatcher) {

    private val errorFlow = Channel<Throwable>()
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
            val model: Revisioned<GuideViewport> = Revisioned(value = null)
    )

    override fun actionFlow(action: Action): Flow<Action> = when (action) {
        is Action.NextDay -> flow<Action> {
            // Uses the channel currently focused in the viewport so the next day opens on the same
            // channel; throws if no model is loaded or the index is out of range.
            val (channelId, channelIndex) = state.value.model.value!!.channels[action.currentChannelIndex].channel.run { id to index }
            val date = state.value.date!!.addDays(1)
            emit(Action.ChangeDate(date, channelId, channelIndex))
        }
        is Action.PreviousDay -> flow<Action> {
            val (channelId, channelIndex) = state.value.model.value!!.channels[action.currentChannelIndex].channel.run { id to index }
            val date = state.value.date!!.addDays(-1)
            emit(Action.ChangeDate(date, channelId, channelIndex))
        }
        is Action.Load -> flow<Action> {
            emit(Action.Load)

            // Load first clears the model, then loads today's guide, so the progress bar replaces
            // the loading-more indicator.
            emit(Action.ChangeDate(Date()))
        }
        else -> flowOf(action)
    }.filterNotNull()

    override fun mutationsFor(action: Action): Flow<Mutation> = when (action) {
        is Action.ChangeDate -> flow<Mutation> {
            // Clearing the error before loading shows the progress bar when there is no model yet,
            // otherwise the loading-more indicator.
            emit(Mutation.ClearError)

            val setData = try {
                // When no channel is given, the first channel of the vendor's channel page is the
                // default; an empty page falls back to id 0.
                val defaultChannelId = vendorRepository.getChannelsPage().first().firstOrNull()?.id ?: 0

                val channelId = action.currentChannelId ?: defaultChannelId
                val channelIndex = action.currentChannelIndex ?: 0

                val date = action.date

                val channelsWithCurrentEvent = channelRepository.getChannelsForTvGuide(
                        id = channelId, index = channelIndex,
                        countToBefore = 0, countToAfter = 4
                ).first()

                // The first returned channel decides whether earlier or later days exist; with no
                // channels both day flags stay false.
                val channel = channelsWithCurrentEvent.firstOrNull()

                val start = date.atStartOfDay
                val end = date.atEndOfDay

                // Only the first channel is marked as focused; events start empty and the viewport
                // spans the whole day.
                val model = channelsWithCurrentEvent.mapIndexed { i, (channel) ->
                    GuideViewport.Channel(channel, null, start, end, emptyList(), i == 0)
                }.let { channels ->
                    GuideViewport(channelId, channelIndex, start, end, channels)
                }

                val hasNextChannels = channelRepository.getNextChannel(channelIndex, channelId)?.let { true } ?: false
                val hasNextDay = channel?.run {
                    eventRepository.getNextEvent(sid = sid, startTime = end)?.let { true }
                } ?: false
                val hasPreviousChannels = channelRepository.getPreviousChannel(channelIndex, channelId)?.let { true } ?: false
                val hasPreviousDay = channel?.run {
                    eventRepository.getPreviousEvent(sid = sid, stopTime = start)?.let { true }
                } ?: false

                Mutation.SetData(model, hasNextChannels, hasNextDay, hasPreviousChannels, hasPreviousDay)
            } catch (throwable: Throwable) {
                emit(Mutation.SetError(throwable))
                // The error is recorded in state before rethrowing, so the screen shows it even
                // though this flow then fails.
                throw throwable
            }

            emit(setData)
        }
        is Action.NextChannels -> flow<Mutation> {
            try {
                // Throws if no model is loaded, and the rethrown error also becomes state through
                // SetError.
                val currentChannels = state.value.model.value!!.channels
                val firstChannel = currentChannels.first().channel
                val channelId = firstChannel.id

                // One channel before and five after the first shown channel are requested; the
                // last of these is appended to the end of the list.
                val newChannelsWithEvent = channelRepository.getChannelsForTvGuide(id = channelId, index = firstChannel.index, countToBefore = 1, countToAfter = 5).first()

                // Only the paging flag for this direction is recomputed; the other flags are
                // carried over from the current state.
                val (channel) = newChannelsWithEvent.last()
                val start = state.value.model.value!!.start
                val end = state.value.model.value!!.end

                val allChannels = currentChannels + GuideViewport.Channel(channel, null, start, end, emptyList())

                val model = GuideViewport(channelId, firstChannel.index, start, end, allChannels)
                val hasNextChannels = channelRepository.getNextChannel(firstChannel.index, channelId)?.let { true } ?: false

                emit(Mutation.SetData(model, hasNextChannels, state.value.hasNextDay, state.value.hasPreviousChannels, state.value.hasPreviousDay))
            } catch (throwable: Throwable) {
                emit(Mutation.SetError(throwable))
                throw throwable
            }
        }
        is Action.PreviousChannels -> flow<Mutation> {
            try {
                val currentChannels = state.value.model.value!!.channels
                val lastChannel = currentChannels.last().channel
                val channelId = lastChannel.id

                // Five channels before and one after the last shown channel are requested; the
                // first of these is put in front of the list.
                val newChannelsWithEvent = channelRepository.getChannelsForTvGuide(id = channelId, index = lastChannel.index, countToBefore = 5, countToAfter = 1).first()

                val (channel) = newChannelsWithEvent.first()
                val start = state.value.model.value!!.start
                val end = state.value.model.value!!.end

                val allChannels = listOf(GuideViewport.Channel(channel, null, start, end, emptyList())) + currentChannels

                val model = GuideViewport(channelId, lastChannel.index, start, end, allChannels)
                val hasPreviousChannels = channelRepository.getPreviousChannel(lastChannel.index, channelId)?.let { true } ?: false

                emit(Mutation.SetData(model, state.value.hasNextChannels, state.value.hasNextDay, hasPreviousChannels, state.value.hasPreviousDay))
            } catch (throwable: Throwable) {
                emit(Mutation.SetError(throwable))
                throw throwable
            }
        }
        is Action.Load -> flowOf(Mutation.ClearData)
        else -> {
            // Actions that only feed actionFlow, such as NextDay and PreviousDay, end up here
            // after they are turned into ChangeDate.
            Timber.d("Action $action not handled in mutate()")
            emptyFlow()
        }
    }

    override fun reduce(mutation: Mutation, previousState: State): State = when (mutation) {
        is Mutation.SetData -> previousState.run {
            // The state date is the midpoint of the viewport's start and end, so it stays inside
            // the shown day; e.g. start 0 and end 86399999 ms give 43199999 ms. A null model
            // clears the date.
            val date = mutation.model?.run { Date((start.time + end.time) / 2) }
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
            copy(
                    isErrorTextViewVisible = true,
                    isLoadingMoreIndicatorVisible = false,
                    isProgressBarVisible = false,
                    error = mutation.throwable
            )
        }
        is Mutation.ClearError -> previousState.run {
            copy(
                    isErrorTextViewVisible = false,
                    isLoadingMoreIndicatorVisible = model.value != null,
                    isNoChannelsTextViewVisible = false,
                    isProgressBarVisible = model.value == null,
                    error = null
            )
        }
        is Mutation.ClearData -> previousState.run {
            copy(
                    model = model.update(null)
            )
        }
        is Mutation.Reset -> previousState.run {
            copy(
                    isLoadingMoreIndicatorVisible = false
            )
        }
    }

}
