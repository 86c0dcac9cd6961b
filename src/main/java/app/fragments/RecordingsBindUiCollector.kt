/*
 * Renders the recordings screen's rows from view model state. RecordingsFlow maps each state to
 * its revisioned rows. distinctUntilChangedBy with ResultFieldSelector passes a list on only when
 * its revision differs from the one before. RecordingsRowsCollector then turns each HomeRowItem
 * into a row object and submits the whole list to the rows fragment's adapter.
 */
package app.fragments

import androidx.leanback.widget.c_2
import androidx.leanback.widget.d0_2
import app.home.HomeRowItem
import app.home.HomeRowPresenter
import app.home.ItemRow
import app.tvui.Revisioned
import app.viewmodels.RecordingsViewModel
import eu.obvano.tv.fragments.RecordingsFragment
import flow.Flow
import flow.FlowCollector
import operators.FlowBuilders

object RecordingsBindUiCollector {
    suspend fun bind(fragment: RecordingsFragment) {
        // Because the key is the revision alone, a state whose rows changed but whose revision did
        // not is dropped here.
        FlowBuilders.distinctUntilChangedBy(
            RecordingsFlow(
                source = fragment.viewModel.state
            ),
            ResultFieldSelector
        ).collect(RecordingsRowsCollector(fragment))
    }

    class RecordingsRowsCollector(private val fragment: RecordingsFragment) : FlowCollector<Revisioned<List<HomeRowItem>>> {
        override suspend fun emit(value: Revisioned<List<HomeRowItem>>) {
            // The adapter and contentViewModel are force-unwrapped, so a list arriving before the
            // rows fragment has set them up throws. Each emission rebuilds every row object.
            fragment.rowsFragment.adapter!!.submitList(
                value.value.map { item ->
                    when (item) {
                        is HomeRowItem.Item -> ItemRow().also {
                            // Item entries become a fresh ItemRow bound to the item's value.
                            it.bind(item.value)
                        }
                        is HomeRowItem.Model -> {
                            // Model entries become a HomeRowPresenter built from the model's
                            // rowType, its rowId with its title, and an object created around
                            // contentViewModel that is handed the cardModels.
                            HomeRowPresenter(
                                item.model.rowType,
                                d0_2(item.model.rowId, item.model.title),
                                c_2(fragment.rowsFragment.contentViewModel!!).also {
                                    it.e(item.model.cardModels, null)
                                }
                            )
                        }
                    }
                },
                null
            )
        }
    }

    /**
     * Collecting this collects the view model state and forwards only its rows field, so
     * downstream never sees the rest of the state.
     */
    class RecordingsFlow(
        private val source: Flow<RecordingsViewModel.State>
    ) : Flow<Revisioned<List<HomeRowItem>>> {
        override suspend fun collect(collector: FlowCollector<Revisioned<List<HomeRowItem>>>) {
            source.collect(RecordingsFlowCollector(collector))
        }

        class RecordingsFlowCollector(private val downstream: FlowCollector<Revisioned<List<HomeRowItem>>>) : FlowCollector<RecordingsViewModel.State> {
            override suspend fun emit(value: RecordingsViewModel.State) {
                downstream.emit(value.rows)
            }
        }
    }

    // Rows are compared by revision, so an unchanged revision is not re-emitted
    object ResultFieldSelector : Function1<Revisioned<*>, Any?> {
        override fun invoke(it: Revisioned<*>): Any? {
            return it.revision
        }
    }
}
