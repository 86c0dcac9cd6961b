/*
 * Shows each error from the recording player as a short toast. If ErrorMessages yields no text, a
 * generic string resource is shown instead. requireContext throws when the fragment is detached.
 */
package app.fragments

import android.widget.Toast
import app.errors.ErrorMessages
import kotlinx.coroutines.flow.FlowCollector
import mg.izytv.izytv.R

class ErrorToastCollector(
    private val fragment: RecordingPlayerFragment,
) : FlowCollector<Throwable?> {

    override suspend fun emit(value: Throwable?) {
        val errorMsg = ErrorMessages.getErrorMessage(value, fragment.requireContext())
            ?: fragment.resources.getString(R.string.message_something_went_wrong)
        Toast.makeText(fragment.requireContext(), errorMsg, Toast.LENGTH_SHORT).show()
    }
}
