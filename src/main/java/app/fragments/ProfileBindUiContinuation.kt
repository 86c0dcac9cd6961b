/*
 * Keeps the profile screen's progress bar in step with the view model's progressBarVisible flag:
 * visible when true and gone when false. invoke suspends while it collects the state flow.
 */
package app.fragments

import android.view.View
import eu.obvano.tv.fragments.ProfileSelectionFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class ProfileBindUiContinuation(private val fragment: ProfileSelectionFragment) {

    suspend operator fun invoke() {
        // Equal flags that follow each other are skipped, so the bar's visibility is set only when
        // the flag changes.
        val mapped = fragment.viewModel.state.map { it.progressBarVisible }.distinctUntilChanged()
        val collector: suspend (Boolean) -> Unit = { value: Boolean ->
            val visibility: Int
            val binding = fragment.viewBinding
            val progressBar = binding.progressBar
            if (value) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
            progressBar.setVisibility(visibility)
        }
        mapped.collect(collector)
    }
}
