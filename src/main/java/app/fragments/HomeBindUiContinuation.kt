/*
 * Keeps the home screen's no-data text in step with the view model state: it is shown while
 * noChannelsTextViewVisible is true and gone otherwise. invoke suspends for as long as it collects
 * the state flow.
 */
package app.fragments

import android.view.View
import eu.obvano.tv.fragments.HomeFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class HomeBindUiContinuation(private val fragment: HomeFragment) {

    suspend operator fun invoke() {
        // distinctUntilChanged drops equal flags that follow each other, so the sequence true,
        // true, false sets the visibility only twice: VISIBLE, then GONE.
        val mapped = fragment.viewModel.state.map { it.noChannelsTextViewVisible }.distinctUntilChanged()
        val collector: suspend (Boolean) -> Unit = { value: Boolean ->
            val visibility: Int
            val binding = fragment.viewBinding
            val textViewNoData = binding.textViewNoData
            if (value) {
                visibility = View.VISIBLE
            } else {
                // GONE rather than INVISIBLE also frees the text's layout space while it is
                // hidden.
                visibility = View.GONE
            }
            textViewNoData.setVisibility(visibility)
        }
        mapped.collect(collector)
    }
}
