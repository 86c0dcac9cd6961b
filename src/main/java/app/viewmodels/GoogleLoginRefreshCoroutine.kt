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

// google: the code refresh as the job the screen launches in this view model's scope; the second
// constructor argument is unused.
class GoogleLoginRefreshCoroutine(
    private val viewModel: GoogleLoginViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.refreshCode()
}
