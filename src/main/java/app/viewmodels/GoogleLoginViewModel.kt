/*
 * Runs the TV side of a Google device-code sign-in: it holds the current device code, polls for a
 * token at that code's interval, and trades the token for an SMS login code. combineState merges
 * four separate MutableStateFlows into one GoogleLoginViewState, which the screen reads through
 * stateFlow, so each writer only touches its own flow. startPolling needs deviceCode to be set
 * first. Its result leaves either as an SMS code on smsCodeFlow or as changes to deviceCode, error
 * and isLoading.
 */
package app.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import timber.log.Timber
import app.repository.GoogleApisRepository
import app.repository.SmsRepository
import app.repository.googleRegister
import eu.obvano.data.model.GoogleDeviceCode
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class GoogleLoginViewModel(
    val googleApisRepository: GoogleApisRepository,
    private val smsRepository: SmsRepository,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {
    private var pollingJob: Job? = null

    /**
     * Set from outside this class. startPolling reads it once when it starts, so a new code only
     * takes effect on the next call.
     */
    val deviceCode = MutableStateFlow<GoogleDeviceCode?>(null)
    val error = MutableStateFlow<Throwable?>(null)
    val isLoading = MutableStateFlow(false)
    val isSuccess = MutableStateFlow(false)

    val state = MutableStateFlow(GoogleLoginViewState())
    val stateFlow: StateFlow<GoogleLoginViewState> get() = state

    /**
     * Started once from init and lives as long as viewModelScope. All four sources are StateFlows
     * with initial values, so state is replaced at once and then again on every change. isLoading
     * fills finishOnMobileVisible and isSuccess fills refreshingUserCode.
     */
    private fun combineState() = viewModelScope.launch(defaultDispatcher) {
        combine(deviceCode, error, isLoading, isSuccess) { code, failure, finishOnMobileVisible, refreshingUserCode ->
            GoogleLoginViewState(
                error = failure,
                finishOnMobileVisible = finishOnMobileVisible,
                refreshingUserCode = refreshingUserCode,
                userCode = code?.userCode,
                verificationUrl = code?.verificationUrl
            )
        }.collect(state)
    }

    /**
     * Has no replay or buffer. A code emitted while nothing collects smsCodeFlow is dropped, and
     * emit waits for any collectors that are present.
     */
    private val smsCodeChannel = MutableSharedFlow<String>()
    val smsCodeFlow: Flow<String> get() = smsCodeChannel

    init {
        combineState()
    }

    fun startPolling() {
        // The previous loop is cancelled even when the method then returns for lack of a code.
        pollingJob?.cancel()
        val userCode = deviceCode.value ?: return

        pollingJob = viewModelScope.launch(defaultDispatcher) {
            // Poll until the device code is authorized; a failed token request counts as still pending
            while (true) {
                // Waits before every attempt, including the first: an interval of 5 gives a 5000
                // ms delay.
                delay(TimeUnit.SECONDS.toMillis(userCode.interval))

                val token = runCatching {
                    app.repository.GetTokenAction(googleApisRepository, userCode.deviceCode)()
                }.onFailure {
                    Timber.e(it, "Authentication pending")
                }.getOrNull() ?: continue

                try {
                    val codeResponse = smsRepository.googleRegister(token.idToken)

                    if (codeResponse.success) {
                        smsCodeChannel.emit(codeResponse.code)
                    } else {
                        deviceCode.value = null
                        isLoading.value = true
                    }
                } catch (t: Throwable) {
                    Timber.e(t, "Authenticated with Google but SMS login failed")

                    deviceCode.value = null
                    error.value = t
                }

                // Reached after a single registration attempt, whatever its outcome; only failed
                // token requests loop.
                break
            }
        }
    }

    // google: the screen cancels the poll loop with its view and runs the code refresh on this
    // view model's dispatcher.
    fun getPollingJob(): Job? = pollingJob
    fun getDefaultDispatcher(): CoroutineDispatcher = defaultDispatcher
}
