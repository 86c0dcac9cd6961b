/*
 * Renders search results, deduplicating by the row list itself so that an unchanged list is not
 * rebuilt when only its revision moves.
 */
package app.fragments

import eu.obvano.tv.fragments.SearchFragment
import kotlinx.coroutines.flow.distinctUntilChangedBy

internal suspend fun SearchFragment.bindSearchRows() {
    val state = viewModel.state
    SearchRowsFlow(state)
        .distinctUntilChangedBy(ChannelListExtractor::map)
        .collect(SearchRowsCollector(this))
}
