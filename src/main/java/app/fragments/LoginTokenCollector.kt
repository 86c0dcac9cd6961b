/*
 * Publishes each received token as a fragment result under the key LoginFragment.onLoggedIn, with
 * the token stored under the bundle key token, for the listener registered on that key.
 */
package app.fragments

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import kotlinx.coroutines.flow.FlowCollector

class LoginTokenCollector(private val fragment: LoginFragment) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        fragment.setFragmentResult("LoginFragment.onLoggedIn", bundleOf(Pair("token", value)))
    }
}
