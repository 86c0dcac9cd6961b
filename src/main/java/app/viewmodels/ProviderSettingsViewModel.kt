/*
 * Drives a provider settings screen made of guided-action rows, using an action, mutation, state
 * pattern. mutationsFor turns each ProviderAction into a flow of ProviderMutations, and reduce
 * folds each mutation into a new copy of State. Refresh and clear call the repository and then
 * restore the default rows, while a name update records the name and looks up a provider. Failures
 * never enter State; they go through errorChannel to the errors flow. The row models are built
 * lazily in the companion object, so every State shares the same instances.
 */
package app.viewmodels

import app.home.GuidedActionModel
import app.repository.ProviderRepository
import app.repository.clearProviders
import app.repository.findByName
import app.repository.getProviders
import app.tvui.Revisioned
import app.util.nextRevision
import app.viewmodels.ProviderSettingsViewModel.ProviderAction
import app.viewmodels.ProviderSettingsViewModel.ProviderAction.ClearAction
import app.viewmodels.ProviderSettingsViewModel.ProviderAction.RefreshAction
import app.viewmodels.ProviderSettingsViewModel.ProviderAction.UpdateProviderName
import app.viewmodels.ProviderSettingsViewModel.ProviderMutation
import app.viewmodels.ProviderSettingsViewModel.ProviderMutation.SetActions
import app.viewmodels.ProviderSettingsViewModel.ProviderMutation.SetNewProvider
import app.viewmodels.ProviderSettingsViewModel.ProviderMutation.SetProviderName
import app.viewmodels.ProviderSettingsViewModel.State
import eu.obvano.data.model.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.receiveAsFlow
import eu.obvano.tv.utils.FormValidationException
import mg.izytv.izytv.R

class ProviderSettingsViewModel(
    private val providerRepository: ProviderRepository,
    defaultDispatcher: CoroutineDispatcher
) : ReactorViewModel<ProviderAction, ProviderMutation, State>(
    State(),
    defaultDispatcher
) {
    // Failures of refresh and clear, each delivered to a single collector
    private val errorChannel = Channel<Throwable>()
    /**
     * Channel() is a rendezvous channel, so each send in refresh, clear and findByName suspends
     * that mutation flow until a collector of errors takes the value.
     */
    val errors: Flow<Throwable> = errorChannel.receiveAsFlow()

    sealed class ProviderAction {
        object RefreshAction : ProviderAction()
        object ClearAction : ProviderAction()
        data class UpdateProviderName(val providerName: String) : ProviderAction()
    }

    sealed class ProviderMutation {
        data class SetActions(val actions: List<GuidedActionModel>) : ProviderMutation()
        data class SetNewProvider(val newProvider: Provider?) : ProviderMutation()
        data class SetProviderName(val providerName: String) : ProviderMutation()
    }

    /**
     * The default actions are the header, change, name and default provider rows, in that order,
     * with ids 1, 2, 5 and 3.
     */
    data class State(
        val actions: Revisioned<List<GuidedActionModel>> = Revisioned(value = listOf(headerItem.value, changeItem.value, nameItem.value, defaultProviderItem.value)),
        val lastActions: List<GuidedActionModel> = emptyList(),
        val newProvider: Provider? = null,
        val providerName: String = ""
    )

    /**
     * Refresh and clear run their helpers inside a new flow builder, so the helpers emit into that
     * flow; the name update is handed to findByName.
     */
    override fun mutationsFor(action: ProviderAction): Flow<ProviderMutation> = when (action) {
        is RefreshAction -> flow { refresh() }
        is ClearAction -> flow { clear() }
        is UpdateProviderName -> findByName(
            SetProviderName(action.providerName)
        )
    }

    /**
     * Returns a new copy and changes only the fields the mutation names. For SetActions, the
     * previous row list moves to lastActions before the new one is stored: after findByName shows
     * the single link row, lastActions holds the four default rows.
     */
    override fun reduce(mutation: ProviderMutation, state: State): State =
        when (mutation) {
            is SetActions -> state.copy(
                actions = state.actions.nextRevision(mutation.actions),
                lastActions = state.actions.value
            )
            is SetNewProvider -> state.copy(
                newProvider = mutation.newProvider
            )
            is SetProviderName -> state.copy(
                providerName = mutation.providerName
            )
        }

    /**
     * The list returned by getProviders is not used; only success or failure matters. On success
     * the rows reset to the default four; on failure the error goes to errors and no mutation is
     * emitted.
     */
    private suspend fun FlowCollector<ProviderMutation>.refresh() {
        runCatching {
            providerRepository.getProviders()
        }.onSuccess {
            emit(SetActions(listOf(getHeaderItem(), changeItem.value, nameItem.value, defaultProviderItem.value)))
        }.onFailure { t ->
            errorChannel.send(t)
        }
    }

    /**
     * Same shape as refresh, built around clearProviders.
     */
    private suspend fun FlowCollector<ProviderMutation>.clear() {
        runCatching {
            providerRepository.clearProviders()
        }.onSuccess {
            emit(SetActions(listOf(getHeaderItem(), changeItem.value, nameItem.value, defaultProviderItem.value)))
        }.onFailure { t ->
            errorChannel.send(t)
        }
    }

    companion object {
        /**
         * Each lazy builds its model on first access and returns that same instance afterwards, so
         * all States share these row objects.
         */
        val changeItem = lazy { GuidedActionModel(
            id = 2,
            isFocusable = true,
            titleResId = R.string.label_change
        ) }
        val defaultProviderItem = lazy { GuidedActionModel(
            id = 3,
            isFocusable = true,
            titleResId = R.string.label_default_provider
        ) }
        val headerItem = lazy { GuidedActionModel(
            descriptionResId = R.string.label_provider,
            editInputType = 0b10000000000000000001,
            id = 1,
            inputType = 0b10000000000000000001,
            isEditable = true,
            isFocusable = true
        ) }
        val linkItem = lazy { GuidedActionModel(id = 4) }
        val nameItem = lazy { GuidedActionModel(id = 5) }

        fun getHeaderItem() = headerItem.value
        fun getLinkItem() = linkItem.value
    }

    // getin slice:
    /**
     * The name typed in the header: kept, then looked up (ProviderMutateContinuation's steps, a
     * file left out of the build): an empty name is a "required" error; otherwise the processing
     * row shows for a second while the provider directory is asked; the provider found becomes
     * newProvider (the screen reports it), a failure goes to errors and the rows come back.
     */
    private fun findByName(name: SetProviderName): Flow<ProviderMutation> = flow {
        // Emitted before the empty check, so even an empty name is stored in providerName.
        emit(name)
        if (name.providerName.isEmpty()) {
            errorChannel.send(FormValidationException(R.string.label_provider))
            return@flow
        }
        // Replaces every row, so the header row is absent from actions until the rows are
        // restored.
        emit(SetActions(listOf(linkItem.value)))
        delay(1000L)
        try {
            // On success the rows stay as the single link row; nothing in this flow puts the
            // defaults back.
            emit(SetNewProvider(providerRepository.findByName(name.providerName)))
            return@flow
        } catch (e: Throwable) {
            e.printStackTrace()
            errorChannel.send(e)
        }
        // Reached only through the catch block, because the success path returns.
        emit(SetActions(listOf(getHeaderItem(), changeItem.value, nameItem.value, defaultProviderItem.value)))
    }
}
