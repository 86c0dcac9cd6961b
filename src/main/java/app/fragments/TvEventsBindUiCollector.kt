/*
 * Keeps the loading text view's visibility in step with the view model's isProgressBarVisible
 * flag. distinctUntilChanged lets TvEventsLoadingSink act only when the flag flips, so repeated
 * states leave the view alone.
 */
package app.fragments

import android.view.View
import eu.obvano.tv.fragments.TvEventsFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class TvEventsBindUiCollector(
    private val fragment: TvEventsFragment
) {

    suspend fun collect() {

        fragment.viewModel.state
            .map { it.isProgressBarVisible }
            .distinctUntilChanged()
            .collect(TvEventsLoadingSink(fragment))
    }

    private class TvEventsLoadingSink(
        private val fragment: TvEventsFragment
    ) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {

            // GONE rather than INVISIBLE, so a hidden label takes no layout space.
            fragment.binding.textViewLoading.visibility =
                if (value) View.VISIBLE else View.GONE
        }
    }
}
