/*
 * Shows each error from the VOD detail view model as a short toast, using a generic message when
 * ErrorMessages returns null.
 */
package app.fragments

import android.widget.Toast
import app.util.ErrorMessages
import eu.obvano.tv.fragments.VodDetailFragment
import mg.izytv.izytv.R

internal suspend fun VodDetailFragment.collectVodDetailErrors() {
    viewModel.errors.collect { throwable ->
        Toast.makeText(
            requireContext(),
            ErrorMessages.messageFor(throwable, requireContext())
                ?: getString(R.string.message_something_went_wrong),
            Toast.LENGTH_SHORT,
        ).show()
    }
}
