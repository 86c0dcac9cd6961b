/*
 * Pushes the provider settings list into the guided-action fragment. The view model's state flow
 * is mapped to its revisioned list of action models, and states whose revision matches the
 * previous one are skipped. Each new list is rebuilt as leanback GuidedActions and assigned to the
 * fragment. Deduplication compares only the revision, so a changed list that keeps the same
 * revision is never shown.
 */
package app.fragments

import kotlinx.coroutines.flow.distinctUntilChangedBy

class ProviderBindUiCoroutine(private val owner: app.fragments.ProviderFragment) {
    suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val state = ProviderFragment.getViewModel(owner).stateFlow
        val flow = ProviderStateFlow(state)
        // The key is the Revisioned wrapper's revision, not the list contents. Equal lists under a
        // new revision are rebuilt and re-sent, and revisions 3, 3, 4 yield two emissions.
        val flow2 = flow.distinctUntilChangedBy { providerState -> providerState.revision }
        val collector = ProviderItemsCollector(owner)
        flow2.collect(collector)
    }

    // Maps each provider state to its revisioned list of action models.
    class ProviderStateFlow(private val flow: kotlinx.coroutines.flow.Flow<app.viewmodels.ProviderSettingsViewModel.State>) : kotlinx.coroutines.flow.Flow<app.tvui.Revisioned<kotlin.collections.List<app.home.GuidedActionModel>>> {
        override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<app.tvui.Revisioned<kotlin.collections.List<app.home.GuidedActionModel>>>) {
            val flowCollector = ProviderStateFlowCollector(collector)
            flow.collect(flowCollector)
        }

        class ProviderStateFlowCollector(private val collector: kotlinx.coroutines.flow.FlowCollector<app.tvui.Revisioned<kotlin.collections.List<app.home.GuidedActionModel>>>) : kotlinx.coroutines.flow.FlowCollector<app.viewmodels.ProviderSettingsViewModel.State> {
            override suspend fun emit(value: app.viewmodels.ProviderSettingsViewModel.State) {
                val actions = value.actions
                collector.emit(actions)
            }
        }
    }

    // Builds the guided actions from the models and hands them to the fragment.
    class ProviderItemsCollector(private val fragment: app.fragments.ProviderFragment) : kotlinx.coroutines.flow.FlowCollector<app.tvui.Revisioned<kotlin.collections.List<app.home.GuidedActionModel>>> {
        override suspend fun emit(value: app.tvui.Revisioned<kotlin.collections.List<app.home.GuidedActionModel>>) {
            val actionModels = value.value
            // Each model gets a fresh builder bound to the fragment's context. requireContext
            // throws if the fragment is detached, so this collector must only run while the
            // fragment is attached.
            var actions = actionModels.map { item ->
                val builder = androidx.leanback.widget.GuidedAction.Builder(fragment.requireContext())
                val description = item.description
                // A literal description wins over a resource id. When both are null, the builder's
                // description is left unset.
                if (description != null) {
                    builder.description(description)
                } else {
                    val description2 = item.descriptionResId
                    if (description2 != null) {
                        builder.description(description2)
                    }
                }
                builder.editable(item.isEditable)
                builder.editInputType(item.editInputType)
                builder.focusable(item.isFocusable)
                builder.id(item.id)
                builder.inputType(item.inputType)
                val title = item.title
                // Title follows the same rule: literal text first, then the resource id, otherwise
                // unset.
                if (title != null) {
                    builder.title(title)
                } else {
                    val title2 = item.titleResId
                    if (title2 != null) {
                        builder.title(title2)
                    }
                }
                // The resulting list keeps the models' order, with one action per model.
                builder.build()
            }
            // The fragment's list is replaced even when no adapter exists yet, so a later adapter
            // can be filled from it; an existing adapter is refreshed by setActions itself.
            fragment.actions = actions
        }
    }
}
