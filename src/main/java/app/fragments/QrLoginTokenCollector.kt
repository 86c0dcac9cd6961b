/*
 * Publishes each QR login token as a fragment result under the same LoginFragment.onLoggedIn key
 * and token entry that LoginTokenCollector uses, so one listener receives tokens from either path.
 */
package app.fragments

import app.fragments.LoginQrFragment as QrLoginFragment
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import kotlinx.coroutines.flow.FlowCollector

class QrLoginTokenCollector(private val fragment: QrLoginFragment) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        fragment.setFragmentResult("LoginFragment.onLoggedIn", bundleOf(Pair("token", value)))
    }
}
