/*
 * Shows or hides the VOD fragment's error text view to match the view model's isErrorVisible flag.
 * State comes through requireViewModel and the view through requireBinding. Repeated flags are
 * dropped.
 */
package app.fragments

import android.view.View
import eu.obvano.tv.fragments.VodsFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class VodsErrorCollector(
    private val fragment: VodsFragment
) {

    suspend fun collect() {

        fragment.requireViewModel.state
            .map { it.isErrorVisible }
            .distinctUntilChanged()
            .collect(VodsErrorSink(fragment))
    }

    private class VodsErrorSink(
        private val fragment: VodsFragment
    ) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {

            // GONE, not INVISIBLE, so a hidden error frees its layout space.
            fragment.requireBinding.textViewError.visibility =
                if (value) View.VISIBLE else View.GONE
        }
    }
}
