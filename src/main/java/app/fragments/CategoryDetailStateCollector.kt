/*
 * Sends a single dismiss action to the category detail view model, then returns without observing
 * any state.
 */
package app.fragments

import app.viewmodels.CategoryViewModel
import eu.obvano.tv.fragments.CategoryDetailFragment

internal class CategoryDetailStateCollector(private val fragment: CategoryDetailFragment) {
    suspend fun bindState() {
        fragment.viewModel.actions.send(CategoryViewModel.Action.Dismiss)
    }
}
