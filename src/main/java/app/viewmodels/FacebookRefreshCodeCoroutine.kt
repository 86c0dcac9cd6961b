/*
 * Resets login state, fetches a fresh device code on the repository's IO dispatcher and starts
 * polling; any failure is stored in loginError.
 */
package app.viewmodels

import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.repository.fetchDeviceCode

suspend fun FacebookLoginViewModel.refreshCode() {
    deviceCode.value = null
    loginError.value = null
    unsuccessfulAuthentication.value = false
    isLoading.value = true

    delay(100)

    runCatching {
        deviceCode.value = withContext(facebookRepository.ioDispatcher) {
            facebookRepository.fetchDeviceCode()
        }
        // Skipped when the fetch throws.
        startPolling()
    }.onFailure {
        it.printStackTrace()
        loginError.value = it
    }

    isLoading.value = false
}
