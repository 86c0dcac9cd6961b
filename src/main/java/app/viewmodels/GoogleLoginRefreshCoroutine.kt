package app.viewmodels

import kotlinx.coroutines.delay
import app.repository.getDeviceCode

suspend fun GoogleLoginViewModel.refreshCode() {
    deviceCode.value = null
    error.value = null
    isLoading.value = false
    isSuccess.value = true

    // isSuccess stays true for the whole request and is set back to false afterwards, even when
    // fetching the code fails.
    delay(100)
    try {
        deviceCode.value = googleApisRepository.getDeviceCode()
        startPolling()
    } catch (error: Throwable) {
        error.printStackTrace()
        this.error.value = error
    }

    isSuccess.value = false
}
