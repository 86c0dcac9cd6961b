/*
 * Keeps the channel grid in step with the channel list view model. TvChannelsFlow maps each state
 * to its revisioned card models. distinctUntilChangedBy with ResultListSelector lets a list
 * through only when its revision changes. TvChannelsRowsCollector then submits the models to the
 * grid fragment's adapter.
 */
package app.fragments

import app.home.ChannelCardModel
import app.tvui.Revisioned
import app.viewmodels.ChannelListViewModel
import eu.obvano.tv.fragments.TvChannelsFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import operators.FlowBuilders

object TvChannelsBindUiCollector {
    suspend fun bind(fragment: TvChannelsFragment) {
        FlowBuilders.distinctUntilChangedBy(
            TvChannelsFlow(
                source = fragment.viewModel.state
            ),
            ResultListSelector
        ).collect(TvChannelsRowsCollector(fragment))
    }

    class TvChannelsRowsCollector(private val fragment: TvChannelsFragment) : FlowCollector<Revisioned<List<ChannelCardModel>>> {
        override suspend fun emit(value: Revisioned<List<ChannelCardModel>>) {
            // The grid fragment is fetched once per emission, so the adapter and the callback
            // refer to the same instance.
            val gridFragment = fragment.getGridFragment()
            gridFragment.getAdapter().submitList(
                value.value,
                {
                    // onListSubmitted is not called here but handed to submitList, so when it runs
                    // depends on when the adapter invokes that callback.
                    gridFragment.onListSubmitted()
                }
            )
        }
    }

    /**
     * Collecting it collects the source state and forwards cardModels unchanged. The revision
     * travels with the list so the selector can compare it.
     */
    class TvChannelsFlow(
        private val source: Flow<ChannelListViewModel.State>
    ) : Flow<Revisioned<List<ChannelCardModel>>> {
        override suspend fun collect(collector: FlowCollector<Revisioned<List<ChannelCardModel>>>) {
            source.collect(TvChannelsFlowCollector(collector))
        }

        class TvChannelsFlowCollector(private val downstream: FlowCollector<Revisioned<List<ChannelCardModel>>>) : FlowCollector<ChannelListViewModel.State> {
            override suspend fun emit(value: ChannelListViewModel.State) {
                downstream.emit(value.cardModels)
            }
        }
    }

    // Channel lists are compared by revision, so an unchanged revision is not re-emitted
    object ResultListSelector : Function1<Revisioned<*>, Any?> {
        override fun invoke(it: Revisioned<*>): Any? {
            return it.revision
        }
    }
}
