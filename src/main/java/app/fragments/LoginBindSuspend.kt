package app.fragments

import android.widget.Toast
import kotlinx.coroutines.flow.collect
import mg.izytv.izytv.R
import app.errors.ScreenErrorMessages as ErrorMessages

/**
 * Suspend body for [LoginFragment]'s `bindUi`.
 *
 * Shows every error emitted by the login view model as a short toast, falling back to a
 * generic message when the error has no message of its own.
 */
internal class LoginBindSuspend(
    private val fragment: LoginFragment,
) {
    suspend fun run() {
        // Every emitted error produces one toast; repeated identical errors are not merged.
        fragment.loginForm.errors.collect { t ->
            val message =
                ErrorMessages.messageFor(t, fragment.requireContext())
                    ?: fragment.resources.getString(R.string.message_something_went_wrong)
            // requireContext throws once the fragment is detached, ending this collection with an
            // exception.
            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }
}
