/*
 * Pushes the view model's profile list into the rows adapter each time its revision changes, so a
 * new list with the same revision is not resubmitted. The private component functions let the
 * collector destructure each revisioned value into revision and list.
 */
package app.fragments

import eu.obvano.tv.fragments.ProfileSelectionFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map

class ProfileSelectionBindingJob(
        private val fragment: ProfileSelectionFragment
) {
    suspend operator fun invoke() {
        fragment.viewModel
                .state
                .map { state -> state.profiles }
                .distinctUntilChangedBy { it.revision }
                .collect { (_, profiles) ->
                        val rowsFragment = fragment.rowsFragment
                        rowsFragment.adapter
                        .submitList(profiles) {
                            // Runs only after the adapter has applied the submitted list, so the
                            // first row is selected within the new content.
                            rowsFragment.setSelectedPosition(0, false)
                        }
                }
    }
}

// login: the revision and list of a Revisioned state, for the destructuring above.
private operator fun <T> app.tvui.Revisioned<T>.component1() = revision
private operator fun <T> app.tvui.Revisioned<T>.component2() = value
