/*
 * Keeps the fragment's error text in step with its view model. The state flow is mapped to a
 * visibility flag, and repeated flags are dropped. Each remaining flag then shows or hides the
 * text view. The collect call suspends for as long as the state flow keeps emitting.
 */
package app.fragments

import android.view.View
import app.viewmodels.RowListViewModel
import eu.obvano.tv.fragments.AppsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

class AppsBindUiCoroutine(private val fragment: AppsFragment) {
    suspend fun invoke(scope: CoroutineScope) {
        val state = fragment.viewModel.state
        val errorFlow = AppsErrorFlow(state)
        // Only changes pass through. For example, flags true, true, false touch the view twice,
        // not three times.
        val distinctUntilChanged = errorFlow.distinctUntilChanged()
        val collector = AppsErrorVisibilityCollector(fragment)
        distinctUntilChanged.collect(collector)
    }

    class AppsErrorVisibilityCollector(private val fragment: AppsFragment) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // GONE rather than INVISIBLE, so the hidden text takes no layout space.
            fragment.viewBinding.textViewError.visibility = if (value) View.VISIBLE else View.GONE
        }
    }

    // Maps each state to whether the error text is shown.
    class AppsErrorFlow(private val flow: Flow<RowListViewModel.State>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            val flowCollector = AppsErrorFlowCollector(collector)
            flow.collect(flowCollector)
        }

        class AppsErrorFlowCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<RowListViewModel.State> {
            override suspend fun emit(value: RowListViewModel.State) {
                val visible = value.isErrorTextViewVisible
                collector.emit(visible)
            }
        }
    }
}
