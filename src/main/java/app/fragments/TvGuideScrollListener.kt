/*
 * Turns the guide layout manager's edge callbacks into paging actions on the guide view model.
 * Each edge sends its action only when neither the progress bar nor the loading-more indicator is
 * visible and the state says more data exists that way. Channel paging at the top and bottom is
 * sent at once. Day paging at the left and right is throttled through the fragment's
 * savedStartMillis and savedEndMillis, and it carries the index of the focused row.
 */
package app.fragments

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.viewmodels.TvGuideViewModel as VodDetailViewModel
import eu.obvano.tv.presenters.tvguide.TvGuideLayoutManager
import eu.obvano.tv.views.TvGuideRecyclerView

internal class TvGuideScrollListener(
    private val fragment: TvGuideFragment
) : TvGuideLayoutManager.Listener {

    override fun onRightReached() {
        val state = TvGuideFragment.getViewModel(fragment).state
        if (!state.isProgressBarVisible &&
            !state.isLoadingMoreIndicatorVisible &&
            state.hasNextDay
        ) {
            // The throttle stamp is set inside the launched coroutine, so a hit counts from when
            // that coroutine last ran.
            val now = System.currentTimeMillis()
            // Ignore edge hits within 2 s of the last next-day request
            if (now - fragment.savedEndMillis > 2000L) {
                val focusedChild = fragment.binding.recyclerView.focusedChild
                val rowIndex = focusedChild?.let {
                    val lp = it.layoutParams as TvGuideRecyclerView.LayoutParams
                    val cached = fragment.viewModel.value.state
                    val viewport = cached.model.viewport
                    // This converts the focused view's layout row into a channel index. For
                    // example, layout row 5 with viewport position 10 gives 5 - 3 + 10 = 12. With
                    // no viewport the result is 2. With no focused child, rowIndex is 0.
                    lp.row - 3 + (viewport?.position ?: 0)
                } ?: 0

                fragment.lifecycleScope.launch {
                    fragment.savedEndMillis = System.currentTimeMillis()
                    // Clearing the opposite stamp lets a previous-day hit go through right after a
                    // next-day request, so only repeats in the same direction are throttled.
                    fragment.savedStartMillis = 0L
                    fragment.viewModel.value.actions
                        .send(VodDetailViewModel.Action.NextDay(rowIndex))
                }
            }
        }
    }

    /**
     * Bottom and top hits have no time throttle and rely on the loading flags to block repeats.
     */
    override fun onBottomReached() {
        val state = TvGuideFragment.getViewModel(fragment).state
        if (!state.isProgressBarVisible &&
            !state.isLoadingMoreIndicatorVisible &&
            state.hasNextChannels
        ) {
            fragment.lifecycleScope.launch {
                TvGuideFragment.getViewModel(fragment).actions
                    .send(VodDetailViewModel.Action.NextChannels)
            }
        }
    }

    override fun onTopReached() {
        val state = TvGuideFragment.getViewModel(fragment).state
        if (!state.isProgressBarVisible &&
            !state.isLoadingMoreIndicatorVisible &&
            state.hasPreviousChannels
        ) {
            fragment.lifecycleScope.launch {
                TvGuideFragment.getViewModel(fragment).actions
                    .send(VodDetailViewModel.Action.PreviousChannels)
            }
        }
    }

    override fun onLeftReached() {
        val state = TvGuideFragment.getViewModel(fragment).state
        if (!state.isProgressBarVisible &&
            !state.isLoadingMoreIndicatorVisible &&
            state.hasPreviousDay
        ) {
            val now = System.currentTimeMillis()
            // Ignore edge hits within 2 s of the last previous-day request
            if (now - fragment.savedStartMillis > 2000L) {
                val focusedChild = fragment.binding.recyclerView.focusedChild
                val rowIndex = focusedChild?.let {
                    val lp = it.layoutParams as TvGuideRecyclerView.LayoutParams
                    val cached = fragment.viewModel.value.state
                    val viewport = cached.model.viewport
                    lp.row - 3 + (viewport?.position ?: 0)
                } ?: 0

                fragment.lifecycleScope.launch {
                    // This mirrors onRightReached with the two stamps swapped, so a next-day hit
                    // is free right after this request.
                    fragment.savedStartMillis = System.currentTimeMillis()
                    fragment.savedEndMillis = 0L
                    fragment.viewModel.value.actions
                        .send(VodDetailViewModel.Action.PreviousDay(rowIndex))
                }
            }
        }
    }
}
