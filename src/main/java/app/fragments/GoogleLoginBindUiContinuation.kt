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
