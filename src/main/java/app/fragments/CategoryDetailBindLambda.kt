/*
 * Sends the Load action to the category detail view model's action channel.
 */
package app.fragments

import app.viewmodels.CategoryViewModel
import eu.obvano.tv.fragments.CategoryDetailFragment

internal suspend fun CategoryDetailFragment.loadCategory() {
    viewModel.actions.send(CategoryViewModel.Action.Load)
}
