/*
 * Passes the rows list of each category view model state, in arrival order, to a downstream row
 * collector.
 */
package app.fragments

import app.home.CategoryRow
import app.viewmodels.CategoryViewModel
import kotlinx.coroutines.flow.FlowCollector

class CategoryDetailMapper<T>(val downstream: FlowCollector<List<CategoryRow>>) : FlowCollector<CategoryViewModel.State> {

    override suspend fun emit(value: CategoryViewModel.State) {
        downstream.emit(value.rows)
    }
}
