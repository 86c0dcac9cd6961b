/*
 * Keeps the no-data text view's visibility in step with the view model's no-data flag.
 */
package app.fragments

import androidx.core.view.isVisible
import eu.obvano.tv.fragments.AppsFragment
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged

internal class AppsNoDataCollector(val fragment: AppsFragment) {

    suspend fun collect() {
        // Repeated equal flags are dropped, so visibility is set only when the flag flips.
        fragment.viewModel.state.map { it.isNoDataVisible }.distinctUntilChanged().collect { isVisible ->
            fragment.binding.textViewNoData.isVisible = isVisible
        }
    }
}
