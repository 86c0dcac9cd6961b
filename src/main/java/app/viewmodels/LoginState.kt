/*
 * Models every outcome of login as one closed set of states, from idle and loading to a finished
 * login, a pending profile choice or PIN entry, and a failure.
 */
package app.viewmodels

import eu.obvano.data.model.Portal
import eu.obvano.data.model.Profile
import eu.obvano.data.model.Vendor
import eu.obvano.tv.viewmodels.StartupAction

sealed class LoginState {
    object Idle : LoginState()
    object Loading : LoginState()
    object LoggedOut : LoginState()
    /**
     * startupAction may be null, while portal, profile, token and vendor are always present.
     */
    data class LoggedIn(val portal: Portal, val profile: Profile, val startupAction: StartupAction?, val token: String, val vendor: Vendor) : LoginState()
    data class ProfileNeeded(val profiles: List<Profile>, val token: String) : LoginState()
    data class PinNeeded(val profile: Profile, val token: String) : LoginState()
    data class Error(val error: Throwable) : LoginState()
}
