/*
 * Tries an automatic login using the view model's initial login value as a MAC address. It passes
 * through three gates: it stops if that value is null, it stops if the current vendor's config
 * disables MAC login, and otherwise it sends the MAC to the SMS repository. A successful login
 * emits the returned token on the view model's login events. Every failure is logged and
 * swallowed, so the caller never receives an exception.
 */
package app.viewmodels

import app.repository.VendorFindWithCurrentIdCoroutine
import eu.obvano.data.model.LoginResponse
import kotlinx.coroutines.withContext

class LoginByMacMutation(private val viewModel: LoginViewModel) {
    suspend operator fun invoke() {
        val macAddress = viewModel.getInitialLogin()
        if (macAddress == null) {
            getLogger().info("No MAC address, not trying to login by MAC")
            return
        }
        try {
            // The vendor lookup runs on the repository's IO dispatcher. If it fails, the outer
            // catch skips MAC login silently, without the info log.
            val vendor = withContext(viewModel.vendorRepository.ioDispatcher,
                VendorFindWithCurrentIdCoroutine(viewModel.vendorRepository))
            if (!vendor.isMacAddressLoginEnabled) {
                getLogger().info("Login by MAC address is disabled in vendor config")
                return
            }
            try {
                // A failure here logs a warning and ends the attempt with no retry. Nothing is
                // emitted on the login events.
                val login: LoginResponse = viewModel.smsRepository.loginWithMacAddress(macAddress)
                viewModel.mutableLoginEvents.emit(login.token)
                getLogger().info("Logged in via MAC address")
            } catch (e: Throwable) {
                getLogger().warn("Login via MAC address failed")
                e.printStackTrace()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}

// login: the names this file reads (the MAC addresses are the view model's initial login; log lines go to Timber).
private fun LoginViewModel.getInitialLogin() = initialLogin
private fun getLogger() = MacLoginLog
/**
 * Sends info and warn messages to Timber at the matching levels.
 */
private object MacLoginLog {
    fun info(message: String) = timber.log.Timber.i(message)
    fun warn(message: String) = timber.log.Timber.w(message)
}
