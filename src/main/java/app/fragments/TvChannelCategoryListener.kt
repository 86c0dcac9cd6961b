/*
 * Reacts to a category pick on the TV channels screen. It flags the grid for refresh, stores the
 * id, asks the view model to refresh that category and restarts the refresh timer.
 */
package app.fragments

import androidx.lifecycle.lifecycleScope
import app.viewmodels.ChannelListViewModel
import eu.obvano.tv.fragments.TvChannelCategoriesFragment
import eu.obvano.tv.fragments.TvChannelsFragment

class TvChannelCategoryListener(
    private val fragment: TvChannelsFragment,
) : TvChannelCategoriesFragment.CategorySelectionListener {
    override fun onCategorySelected(categoryId: Long?) {
        fragment.gridFragment.needsRefresh = true
        fragment.selectedChannelId = categoryId
        // Holds the send until the fragment is started, and a null category id is forwarded
        // unchanged.
        fragment.lifecycleScope.launchWhenStarted {
            fragment.viewModel.actions.send(
                ChannelListViewModel.Action.Refresh(
                    categoryId = categoryId,
                ),
            )
        }
        // Restart the periodic refresh, next run one minute from now
        fragment.handler.removeCallbacks(fragment.refreshRunnable)
        fragment.handler.postDelayed(fragment.refreshRunnable, 60000L)
    }
}
