/*
 * Keeps the detail fragment's error text in step with a profile selection state. Each state is
 * mapped to its error-visibility flag, and repeated flags are dropped. Each remaining flag then
 * shows or hides the text view.
 */
package app.fragments

import android.view.View
import app.viewmodels.ProfileSelectionViewModel
import eu.obvano.tv.fragments.VodDetailFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

class VodDetailBindUiCoroutine(private val fragment: VodDetailFragment) {
    suspend fun invoke(scope: CoroutineScope) {
        val state = fragment.viewModel.state
        val errorFlow = VodDetailErrorFlow(state)
        // Each flag is compared with the previous one, so the first state always reaches the view
        // and sets its initial visibility. Later equal flags are skipped.
        val distinctUntilChanged = errorFlow.distinctUntilChanged()
        val collector = VodDetailErrorVisibilityCollector(fragment)
        distinctUntilChanged.collect(collector)
    }

    class VodDetailErrorVisibilityCollector(private val fragment: VodDetailFragment) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // GONE, not INVISIBLE, so the hidden text frees its layout space. The write touches a
            // view, so collection has to run on the main thread.
            fragment.viewBinding.textViewError.visibility = if (value) View.VISIBLE else View.GONE
        }
    }

    // Maps each state to whether the error text is shown.
    class VodDetailErrorFlow(private val flow: Flow<ProfileSelectionViewModel.State>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            val flowCollector = VodDetailErrorFlowCollector(collector)
            flow.collect(flowCollector)
        }

        class VodDetailErrorFlowCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<ProfileSelectionViewModel.State> {
            override suspend fun emit(value: ProfileSelectionViewModel.State) {
                val visible = value.isErrorTextViewVisible
                collector.emit(visible)
            }
        }
    }
}
