/*
 * Shows or hides the error text of `NextPlaybackItemsFragment` according to
 * `RecommendationsViewModel` state. `NextPlaybackLoadingFlow` maps each state to its boolean
 * `value`, repeats are dropped, and the collector sets the error view visible for true and gone
 * for false.
 */
package app.fragments

import android.view.View
import eu.obvano.tv.fragments.NextPlaybackItemsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import app.viewmodels.RecommendationsViewModel

class NextPlaybackBindUiJob(val fragment: NextPlaybackItemsFragment) : suspend (CoroutineScope) -> Unit {
    /**
     * Every `collect` subscribes to the `StateFlow` again, receiving the current state first.
     */
    class NextPlaybackLoadingFlow(val state: StateFlow<RecommendationsViewModel.State>) :
        Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            state.collect(
                NextPlaybackLoadingFlowMapper(
                    collector
                )
            )
        }

        class NextPlaybackLoadingFlowMapper(val collector: FlowCollector<Boolean>) :
            FlowCollector<RecommendationsViewModel.State> {
            override suspend fun emit(value: RecommendationsViewModel.State) {
                collector.emit(value.value)
            }
        }
    }

    class NextPlaybackErrorVisibilityCollector(val fragment: NextPlaybackItemsFragment) :
        FlowCollector<Boolean> {
        /**
         * `GONE` also frees the layout space, unlike `INVISIBLE`. The binding is looked up on each
         * emission, so the view must still exist.
         */
        override suspend fun emit(value: Boolean) {
            NextPlaybackItemsFragment.Companion.getViewBinding(fragment).textViewError.visibility =
                (if (value) View.VISIBLE else View.GONE)
        }
    }

    /**
     * `distinctUntilChanged` matters after mapping. Two different states with the same boolean,
     * such as true then true, would otherwise write the same visibility twice.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        NextPlaybackLoadingFlow(
            NextPlaybackItemsFragment.Companion.getViewModel(
                fragment
            ).stateFlow
        )
            .distinctUntilChanged()
            .collect(NextPlaybackErrorVisibilityCollector(fragment))
    }
}
