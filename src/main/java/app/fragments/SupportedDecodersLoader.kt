/*
 * When invoked, queues one load-categories action on the fragment's view model; send may suspend
 * until the actions channel accepts it.
 */
package app.fragments

import app.fragments.AccountPreferenceFragment as SupportedDecodersFragment
import app.viewmodels.CategoryListViewModel

class SupportedDecodersLoader(private val fragment: SupportedDecodersFragment) { public suspend operator fun invoke() { this.fragment.viewModel.value.actions.send(CategoryListViewModel.CategoryAction.LoadCategoriesAction) } }
