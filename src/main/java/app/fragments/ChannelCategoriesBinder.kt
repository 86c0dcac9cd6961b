/*
 * Fills the channel category grid from the view model, refreshing only when the categories'
 * revision changes; each refresh replaces all the grid items at once.
 */
package app.fragments

import app.home.HomeItem
import app.model.ChannelCategory
import app.tvui.Revisioned
import eu.obvano.tv.fragments.TvChannelCategoriesFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map

internal class ChannelCategoriesBinder(private val fragment: TvChannelCategoriesFragment) {

    suspend fun bind() {
        fragment.viewModel.value.state
            .map { it.categories }
            .distinctUntilChangedBy { it.revision }
            .collect(ChannelCategoriesCollector(fragment))
    }

    private class ChannelCategoriesCollector(
        private val fragment: TvChannelCategoriesFragment,
    ) : FlowCollector<Revisioned<List<ChannelCategory>>> {
        override suspend fun emit(value: Revisioned<List<ChannelCategory>>) {
            fragment.gridFragment.itemBridgeAdapter
                .setItems(listOf(HomeItem.Header) + value.value.map { HomeItem.Category(it) }, null)
        }
    }
}
