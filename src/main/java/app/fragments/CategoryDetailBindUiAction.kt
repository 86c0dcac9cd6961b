/*
 * Shows each error emitted by the view model's errors flow as a short toast, using a generic
 * message when the error yields none.
 */
package app.fragments

import android.widget.Toast
import eu.obvano.tv.fragments.CategoryDetailFragment
import kotlinx.coroutines.flow.collect
import mg.izytv.izytv.R
import qa.getMessage

class CategoryDetailBindUiAction(private val fragment: CategoryDetailFragment) {
    suspend operator fun invoke() {
        // collect suspends the caller until the flow completes or its coroutine is cancelled.
        fragment.viewModel.errors.collect { throwable ->
            with(throwable.getMessage(fragment.requireContext())
                ?: fragment.resources.getString(R.string.message_something_went_wrong)) {
                Toast.makeText(fragment.requireContext(), this, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
