/*
 * Holds the state of a region selection screen. Each Action is turned into a flow of Mutations by
 * a task object, and reduce folds each Mutation into an immutable State. Every change to the
 * region list goes through nextRevision on the Revisioned wrapper. Errors and other events reach
 * the UI through channels exposed as flows.
 */
package app.viewmodels

import app.home.RegionItem
import app.repository.ChannelRepository
import app.repository.DeviceRepository
import app.tvui.Revisioned
import app.util.nextRevision
import eu.obvano.data.model.Device
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow

class RegionSelectionViewModel(
    val dvbNetwork: String,
    val channelRepository: ChannelRepository,
    val deviceRepository: DeviceRepository,
    defaultDispatcher: CoroutineDispatcher
) : BaseViewModel<RegionSelectionViewModel.Action, RegionSelectionViewModel.Mutation, RegionSelectionViewModel.State>(
    State(),
    defaultDispatcher
) {
    /**
     * Channel() is a rendezvous channel, so send suspends until a collector of errors takes the
     * value, and receiveAsFlow hands each element to only one collector.
     */
    val errorChannel: Channel<Throwable> = Channel()
    val errors: Flow<Throwable> = errorChannel.receiveAsFlow()
    /**
     * events and dataChangedChannel share this single channel, so anything sent under either name
     * arrives on events.
     */
    private val eventChannel: Channel<Any> = Channel()
    val events: Flow<Any> = eventChannel.receiveAsFlow()
    /** The saved-region events under the name the region task sends them by. */
    val dataChangedChannel: Channel<Any> get() = eventChannel

    /**
     * A new flow is built per action; the task runs only when that flow is collected.
     */
    override fun mutationsFor(action: Action): Flow<Mutation> = when (action) {
        is Action.Refresh -> flow { RefreshRegionsTask(this@RegionSelectionViewModel)(this) }
        is Action.SelectRegion -> flow { SelectRegionTask(this@RegionSelectionViewModel, action)(this) }
    }

    /**
     * MoveToPrevious stores the current list and shows only RegionItem.All; RestorePrevious puts
     * the stored list back. For example regions [All, A, B] become [All] with previousRegions
     * [All, A, B], then [All, A, B] again. SetDevice leaves the regions untouched.
     */
    override fun reduce(
        mutation: Mutation, state: State
    ): State = when (mutation) {
        is Mutation.SetDevice -> state.copy(device = mutation.device)
        is Mutation.SetLoading -> state.copy(
            regions = state.regions.nextRevision(
                listOf(RegionItem.All)
            )
        )
        is Mutation.SetRegions -> state.copy(
            regions = state.regions.nextRevision(
                mutation.regions
            )
        )
        is Mutation.RestorePrevious -> state.copy(
            regions = state.regions.nextRevision(
                state.previousRegions
            )
        )
        is Mutation.MoveToPrevious -> state.copy(
            previousRegions = state.regions.value,
            regions = state.regions.nextRevision(
                listOf(RegionItem.All)
            )
        )
    }

    sealed class Action {
        object Refresh : Action()
        data class SelectRegion(
            val regionId: Long?
        ) : Action()
    }

    sealed class Mutation {
        data class SetDevice(
            val device: Device
        ) : Mutation()
        object SetLoading : Mutation()
        data class SetRegions(
            val regions: List<RegionItem>
        ) : Mutation()
        object RestorePrevious : Mutation()
        object MoveToPrevious : Mutation()
    }

    /**
     * Starts with no device and empty region lists.
     */
    data class State(
        val device: Device? = null,
        val previousRegions: List<RegionItem> = emptyList(),
        val regions: Revisioned<List<RegionItem>> = Revisioned(value = emptyList())
    )
}
