/*
 * Forwards each token from the login view model as the "LoginFragment.onLoggedIn" fragment result
 * under "token".
 */
package app.fragments

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import kotlinx.coroutines.flow.collect

internal suspend fun LoginMacFragment.bindMacLoginUi() {
    LoginMacFragment.getViewModel(this).tokens.collect {
        setFragmentResult("LoginFragment.onLoggedIn", bundleOf("token" to it))
    }
}
