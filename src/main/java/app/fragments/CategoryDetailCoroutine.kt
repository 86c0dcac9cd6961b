/*
 * Collects the category detail state through CategoryDetailMapper and rebuilds the rows fragment's
 * content on each emitted item list. Every emission first records each row's default focus
 * position and then replaces the adapter's rows, keeping the order of the emitted items.
 */
package app.fragments

import eu.obvano.tv.fragments.CategoryDetailFragment
import app.home.ContentItem
import app.home.HomeRowPresenter
import app.home.ItemRow
import androidx.leanback.widget.c_2
import androidx.leanback.widget.d0_2
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun CategoryDetailFragment.bindRows() {
    viewModel.state.collect(
        CategoryDetailMapper(
            object : FlowCollector<List<ContentItem>> {
                override suspend fun emit(value: List<ContentItem>) {
                    // Focus is stored zero-based, so defaultFocus 3 becomes position 2 and a null
                    // value becomes 0. Duplicate row ids keep the last entry.
                    rowsFragment.rowPositions = value
                        .filterIsInstance<ContentItem.Row>()
                        .associate { it.model.rowId to (it.model.defaultFocus?.minus(1) ?: 0) }

                    // The !! throws if the rows adapter has not been set yet. Card items become
                    // ItemRow objects, and row items become HomeRowPresenter objects.
                    rowsFragment.adapter!!.e(value.map {
                        when (it) {
                            is ContentItem.Cards -> {
                                ItemRow().apply { setItems(it.cards) }
                            }
                            is ContentItem.Row -> {
                                // This throws if contentViewModel is null. Each row gets a new
                                // adapter that is filled with that row's cards.
                                val listRowAdapter = c_2(rowsFragment.contentViewModel!!)
                                listRowAdapter.e(it.model.cards, null)
                                HomeRowPresenter(
                                    it.model.rowType,
                                    d0_2(
                                        it.model.rowId,
                                        it.model.title
                                    ),
                                    listRowAdapter,
                                )
                            }
                        }
                    }, null)
                }
            })
    )
}
