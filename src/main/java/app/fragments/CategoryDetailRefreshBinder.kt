/*
 * Asks the category detail fragment's view model to reload by sending a Refresh action into its
 * actions channel.
 */
package app.fragments

import app.viewmodels.CategoryViewModel
import eu.obvano.tv.fragments.CategoryDetailFragment

internal class CategoryDetailRefreshBinder(
    private val fragment: CategoryDetailFragment,
) {
    suspend fun bind() {
        fragment.viewModel.actions.send(CategoryViewModel.Action.Refresh)
    }
}
