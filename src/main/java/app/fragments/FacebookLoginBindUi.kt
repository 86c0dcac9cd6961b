/*
 * Forwards each login token from the fragment's view model to the parent as a fragment result,
 * collecting only while the fragment's view is at least started.
 */
package app.fragments

import app.fragments.LoginFacebookFragment as FacebookLoginFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.fragment.app.setFragmentResult
import androidx.core.os.bundleOf
import kotlinx.coroutines.flow.FlowCollector

class FacebookLoginBindUi(private val fragment: FacebookLoginFragment) {

    suspend fun bindUi() {
        // Collection is cancelled when the view drops below STARTED, and a new collector starts
        // each time it is started again.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            with(fragment.getViewModel()) {
                tokens.collect(TokenCollector(fragment))
            }
        }
    }

    private class TokenCollector(private val fragment: FacebookLoginFragment) : FlowCollector<String> {
        override suspend fun emit(token: String) {
            fragment.setFragmentResult("LoginFragment.onLoggedIn", bundleOf("token" to token))
        }
    }
}
