/*
 * Turns each Cache sync signal into a Refresh action on the category detail view model, so changes
 * to cached data reload the screen. collect keeps suspending for as long as the signal flow keeps
 * emitting.
 */
package app.fragments

import app.auth.SyncSignals
import app.auth.SyncTarget
import app.viewmodels.CategoryViewModel
import eu.obvano.tv.fragments.CategoryDetailFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for the Cache source flow of CategoryDetailFragment.bindUi
 */
class CategoryDetailCacheCollector(private val fragment: CategoryDetailFragment) {
    suspend fun collect() {
        val flow = SyncSignals.observe(setOf(SyncTarget.Cache))
        flow.collect(CategoryDetailCacheObserver(fragment))
    }

    class CategoryDetailCacheObserver(private val fragment: CategoryDetailFragment) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            fragment.viewModel.actions.send(CategoryViewModel.Action.Refresh)
        }
    }
}
