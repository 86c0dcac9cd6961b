/*
 * Shows or hides the search screen's no-results text by following the visibility flag in the view
 * model state.
 */
package app.fragments

import android.view.View
import eu.obvano.tv.fragments.SearchFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

@Suppress("UNCHECKED_CAST")
class SearchBindUiCollector2(private val fragment: SearchFragment) {
    suspend fun collect() {
        // distinctUntilChanged drops repeated flags, so the view changes only when the flag flips:
        // true, true, false gives two updates.
        fragment.viewModel.state.map { it.isNoDataTextViewVisible }.distinctUntilChanged() .collect(SearchNoResultsCollector(fragment))
    }

    private class SearchNoResultsCollector(private val fragment: SearchFragment) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            fragment.binding.textViewNoResults.visibility = if (value) View.VISIBLE else View.GONE
        }
    }
}
