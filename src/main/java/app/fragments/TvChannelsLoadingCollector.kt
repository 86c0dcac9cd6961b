/*
 * Shows the loading text while the channels state reports loading, and hides it otherwise.
 */
package app.fragments

import androidx.core.view.isVisible
import eu.obvano.tv.fragments.TvChannelsFragment
import kotlinx.coroutines.flow.map

internal class TvChannelsLoadingCollector(val fragment: TvChannelsFragment) {

    suspend fun collect() {
        // Each emitted boolean is applied to the view as is.
        i3.d_2.g(fragment.viewModel.state.map { it.isLoading }).collect { isVisible ->
            fragment.viewBinding.textViewLoading.isVisible = isVisible
        }
    }
}
