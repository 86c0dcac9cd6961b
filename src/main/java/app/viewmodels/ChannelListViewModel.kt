package app.viewmodels

import app.home.CategoryModel
import app.home.ChannelCardModel
import app.repository.ChannelCategoryRepository
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.context.GlobalContext
import app.model.ChannelType
import app.repository.ChannelRepository
import app.repository.EventRepository
import app.repository.VendorRepository
import app.tvui.Revisioned
import app.util.nextRevision as mutate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map

class ChannelListViewModel(
    val channelRepository: ChannelRepository,
    val eventRepository: EventRepository,
    val vendorRepository: VendorRepository,
    defaultDispatcher: CoroutineDispatcher,
) : BaseViewModel<
    ChannelListViewModel.Action,
    ChannelListViewModel.Mutation,
    ChannelListViewModel.State,
    >(State(), defaultDispatcher) {

    override fun mutationsFor(action: Action): Flow<Mutation> = flow {
        channelCategory.value = (action as Action.Refresh).categoryId
        channelsMutateAction(this@ChannelListViewModel, action)
    }

    /**
     * Each mutation sets every visibility flag it touches, so error text and the empty-channels
     * text are never both shown.
     */
    override fun reduce(mutation: Mutation, state: State): State = when (mutation) {
        is Mutation.SetError -> state.copy(
            cardModels = state.cardModels.mutate(emptyList()),
            error = mutation.exception,
            isErrorTextViewVisible = true,
            isNoChannelsTextViewVisible = false,
            isProgressBarVisible = false,
        )
        is Mutation.SetData -> state.copy(
            cardModels = state.cardModels.mutate(mutation.channels),
            error = null,
            isErrorTextViewVisible = false,
            isNoChannelsTextViewVisible = mutation.channels.isEmpty(),
            isProgressBarVisible = false,
        )
        // Idle clears the error but leaves card models and the progress flag untouched.
        Mutation.Idle -> state.copy(error = null, isErrorTextViewVisible = false)
    }

    sealed class Action {
        data class Refresh(
            val categoryId: Long? = null,
            val channelType: ChannelType? = null,
        ) : Action()
    }

    sealed class Mutation {
        data class SetError(val exception: Throwable) : Mutation()
        data class SetData(val channels: List<ChannelCardModel>) : Mutation()
        object Idle : Mutation()
    }

    data class State(
        val cardModels: Revisioned<List<ChannelCardModel>> = Revisioned(value = emptyList()),
        val error: Throwable? = null,
        val isErrorTextViewVisible: Boolean = false,
        val isProgressBarVisible: Boolean = true,
        val isNoChannelsTextViewVisible: Boolean = false,
    )

    // browse: the members the channels screen reads, each drawn from the state.
    val isLoading: Flow<Boolean> get() = stateFlow.map { it.isProgressBarVisible }.distinctUntilChanged()
    val isError: Flow<Boolean> get() = stateFlow.map { it.isErrorTextViewVisible }.distinctUntilChanged()
    val isEmpty: Flow<Boolean> get() = stateFlow.map { it.isNoChannelsTextViewVisible }.distinctUntilChanged()

    /** The card models, once per revision. */
    val items: Flow<List<ChannelCardModel>>
        get() = stateFlow.map { it.cardModels }.distinctUntilChangedBy { it.revision }.map { it.value }

    /** The list keeps no selection of its own: nothing to restore. */
    val selectedPosition: Flow<Int> get() = emptyFlow()

    /** The list routes nowhere by itself: the screen navigates on clicks. */
    val navigationEvents: Flow<String> get() = emptyFlow()

    // overlays: what the in-player channel list (TvChannelsFragment) reads
    val channelList: Flow<List<ChannelCardModel>> get() = items

    /** The channel the list marks (the one playing), as its screen last set it. */
    val selectedChannel = MutableStateFlow(SelectedChannel(null))

    class SelectedChannel(val id: Long?)

    /** The category the list is narrowed to (null: all channels), as the last refresh asked. */
    val channelCategory = MutableStateFlow<Long?>(null)

    /** The category column: all channels, then each channel category. */
    val channelCategories: Flow<List<CategoryModel>>
        get() = flow {
            val categories = GlobalContext.get().get<ChannelCategoryRepository>().findAll()
            emit(listOf(CategoryModel.AllChannelsModel) + categories.map { CategoryModel.ChannelCategoryModel(it) })
        }
}
