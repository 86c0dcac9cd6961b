/*
 * Shows each error emitted by the player view model as a short toast, falling back to a generic
 * message when none is mapped.
 */
package app.fragments

import android.widget.Toast
import app.util.ErrorMessages
import mg.izytv.izytv.R

internal suspend fun TvPlayerFragment.collectPlayerErrors() {
    viewModel.errorFlow.collect { throwable ->
        Toast.makeText(
            requireContext(),
            ErrorMessages.messageFor(throwable, requireContext())
                ?: getString(R.string.message_something_went_wrong),
            Toast.LENGTH_SHORT,
        ).show()
    }
}
