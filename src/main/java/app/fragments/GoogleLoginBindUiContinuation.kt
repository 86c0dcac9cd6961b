package app.fragments

import app.fragments.LoginGoogleFragment as GoogleLoginFragment
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

private suspend fun GoogleLoginFragment.bindUi() {
        // Collects only while the view is started, and stops when it drops below STARTED.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Passes each login token to the parent as a fragment result.
            viewModel.loggedIn.collect { token ->
                setFragmentResult("LoginFragment.onLoggedIn", bundleOf("token" to token))
            }
        }
    }

/**
 * The view-lifecycle job that hands each login token to the parent screen (the private bindUi
 * above); the second constructor argument is unused.
 */
class GoogleLoginBindUiContinuation(
    private val fragment: GoogleLoginFragment,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = fragment.bindUi()
}
