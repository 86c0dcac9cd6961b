/*
 * Shows or hides the guide's no-channels text view from the view model's matching state flag.
 */
package app.fragments

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class TvGuideNoChannelsJob(private val fragment: TvGuideFragment) {

    suspend operator fun invoke() {
        // distinctUntilChanged keeps repeated equal flags from re-setting the view's visibility.
        fragment.viewModel.state
            .map { it.isNoChannelsTextViewVisible }
            .distinctUntilChanged()
            .collect { isNoChannelsTextViewVisible ->
                fragment.binding.textViewNoChannels.isVisible = isNoChannelsTextViewVisible
            }
    }
}
