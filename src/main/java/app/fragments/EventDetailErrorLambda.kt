/*
 * Mirrors the event detail state's error into the error text view, with a generic fallback
 * message.
 */
package app.fragments

import app.util.ErrorMessages
import eu.obvano.tv.fragments.EventDetailFragment
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import mg.izytv.izytv.R

internal suspend fun EventDetailFragment.collectEventDetailErrors() {
    viewModel.state
        .map { it.error }
        .distinctUntilChanged()
        .collect { error ->
            binding.errorText.text = error?.let {
                // A null error sets null text, clearing the view; unmapped errors get the generic
                // message.
                ErrorMessages.messageFor(it, requireContext())
                    ?: getString(R.string.message_something_went_wrong)
            }
        }
}
