/*
 * Shows each error that the detail view model emits as a short toast.
 */
package app.fragments

import android.widget.Toast
import app.errors.getMessage
import eu.obvano.tv.fragments.VodDetailFragment
import mg.izytv.izytv.R

internal class VodDetailErrorCollector(val fragment: VodDetailFragment) {

    suspend fun collect() {
        // requireContext throws once the fragment is detached, so collection must stop before
        // then. A null message falls back to the generic error string.
        fragment.viewModel.errors.collect { e ->
            val message = e.getMessage(fragment.requireContext())
                ?: fragment.resources.getString(R.string.message_something_went_wrong)

            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }
}
