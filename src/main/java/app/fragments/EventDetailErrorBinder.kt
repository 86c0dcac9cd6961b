/*
 * Mirrors the view model's error flag onto the error text view: true shows it, and false hides it
 * as GONE so it takes no layout space.
 */
package app.fragments

import android.view.View
import eu.obvano.tv.fragments.EventDetailFragment
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

// Collect State from our viewmodel and react on changes in the UI
class EventDetailErrorBinder(private val fragment: EventDetailFragment) {
    suspend fun invokeSuspend() {
        // Repeated equal flags are filtered out, so emissions true, true, false touch the view
        // only twice.
        fragment.viewModel.state
            .map { it.isErrorTextViewVisible }
            .distinctUntilChanged()
            .collect { isErrorTextViewVisible ->
                fragment.binding.textViewError.visibility = if (isErrorTextViewVisible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
    }
}
