/*
 * Turns each error the category detail view model emits into a short toast. bind keeps collecting
 * until the errors flow completes, and requireContext throws if the fragment is detached when an
 * error arrives.
 */
package app.fragments

import android.widget.Toast
import errors.ErrorMessages
import eu.obvano.tv.fragments.CategoryDetailFragment
import flow.FlowCollector
import mg.izytv.izytv.R

object CategoryDetailBindUiCollector {
    suspend fun bind(fragment: CategoryDetailFragment) {
        fragment.viewModel.errors.collect(ErrorToastCollector(fragment))
    }

    class ErrorToastCollector(private val fragment: CategoryDetailFragment) : FlowCollector<Throwable> {
        override suspend fun emit(value: Throwable) {
            // The text comes from ErrorMessages; when that returns null, the generic
            // something-went-wrong string is shown instead.
            Toast.makeText(
                fragment.requireContext(),
                ErrorMessages.getErrorMessage(value, fragment.requireContext()) ?: fragment.resources.getString(R.string.message_something_went_wrong),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
