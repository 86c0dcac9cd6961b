/*
 * Adapts a flow of category list states into a cold flow of their revisioned category models. Each
 * downstream collector is wrapped in a private emitter, which forwards one mapped value per
 * upstream state.
 */
package app.fragments

import app.home.PreferenceCategoryModel
import app.tvui.Revisioned
import app.viewmodels.CategoryListViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the category list state to its revisioned category models.
 */
internal class DecoderListFlow(
    private val upstream: Flow<CategoryListViewModel.State>,
) : Flow<Revisioned<List<PreferenceCategoryModel>>> {

    override suspend fun collect(collector: FlowCollector<Revisioned<List<PreferenceCategoryModel>>>) {
        // Each collect call starts a fresh upstream collection. Nothing is buffered or
        // deduplicated here, so repeated states emit repeated models.
        upstream.collect(DecoderListEmitter(collector))
    }

    private class DecoderListEmitter(
        private val downstream: FlowCollector<Revisioned<List<PreferenceCategoryModel>>>,
    ) : FlowCollector<CategoryListViewModel.State> {

        override suspend fun emit(value: CategoryListViewModel.State) {
            downstream.emit(value.categoryModels)
        }
    }
}
