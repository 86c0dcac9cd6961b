/*
 * Runs a device-code login: after deviceCode is set, startPolling asks the Facebook repository at
 * the code's interval until the login is approved, then exchanges the token for an SMS login code.
 * deviceCode, loginError, loginFailed and isLoading are separate flows, and the init block
 * combines them into uiState. A successful exchange goes out on smsCodes. A failed one clears
 * deviceCode and sets either loginFailed or loginError.
 */
package app.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.FacebookRepository
import app.repository.SmsRepository
import app.repository.fetchDeviceCode
import app.repository.pollFacebookStatus
import eu.obvano.data.model.FacebookDeviceCode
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
import kotlinx.coroutines.withContext

class FacebookLoginViewModel(
    val facebookRepository: FacebookRepository,
    private val smsRepository: SmsRepository,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {
    /**
     * Holds the one running poll loop; startPolling cancels the previous loop before starting a
     * new one.
     */
    private var pollingJob: Job? = null

    val deviceCode = MutableStateFlow<FacebookDeviceCode?>(null)
    val loginError = MutableStateFlow<Throwable?>(null)
    private val loginFailed = MutableStateFlow(false)
    /** The login-failed flag under the name the code refresh clears it by. */
    val unsuccessfulAuthentication get() = loginFailed
    val isLoading = MutableStateFlow(false)

    private val uiStateMutable = MutableStateFlow(FacebookLoginViewState())
    val uiState: StateFlow<FacebookLoginViewState>
        get() = uiStateMutable
    /**
     * With replay 0, a code emitted while nothing collects smsCodes is not delivered to later
     * collectors.
     */
    private val smsCodeEvents = MutableSharedFlow<String>(replay = 0)
    val smsCodes: Flow<String>
        get() = smsCodeEvents

    /**
     * The StateFlows always hold a value, so combine emits a first view state at once and then one
     * for every change in any of the four flows.
     */
    init {
        viewModelScope.launch(defaultDispatcher) {
            // Prepare the view state by combining together all fragments that can make it up, map, and collect
            val viewStateFlow = combine(
                deviceCode,
                loginError,
                loginFailed,
                isLoading
            ) { code, error, loginFailure, loading ->
                FacebookLoginViewState(
                    error,
                    loginFailure,
                    loading,
                    code?.userCode,
                    code?.verificationUri
                )
            }
            viewStateFlow.collect { uiStateMutable.value = it }
        }
    }

    fun startPolling() {
        pollingJob?.cancel()
        // The previous loop is cancelled even when there is no device code, so calling this after
        // the code is cleared just stops polling.
        val deviceCode = this.deviceCode.value ?: return
        pollingJob = viewModelScope.launch(defaultDispatcher) {
            // The interval is in seconds; for example, 5 becomes 5000 ms, waited before each
            // request, including the first.
            val pollInterval: Long = TimeUnit.SECONDS.toMillis(deviceCode.interval)
            while (true) {
                delay(pollInterval)
                try {
                    // A throw from pollFacebookStatus counts as not yet approved and is handled by
                    // the outer catch, which loops again; a return means the login was approved.
                    val facebookToken = withContext(facebookRepository.ioDispatcher) {
                        facebookRepository.pollFacebookStatus(deviceCode.code)
                    }
                    try {
                        val smsCode = withContext(smsRepository.ioDispatcher) {
                            app.repository.FacebookRegisterCoroutine(smsRepository, facebookToken.accessToken)()
                        }
                        // On failure, clearing deviceCode removes the user code and URI from the
                        // view state, which then shows loginFailed.
                        if(smsCode.success) {
                            smsCodeEvents.emit(smsCode.token)
                        } else {
                            this@FacebookLoginViewModel.deviceCode.value = null
                            loginFailed.value = true
                        }
                    } catch (errorAfterSuccessfulAuth: Throwable) {
                        timber.log.Timber.e(errorAfterSuccessfulAuth, "Authenticated with Google but SMS login failed")
                        this@FacebookLoginViewModel.deviceCode.value = null
                        loginError.value = errorAfterSuccessfulAuth
                    }
                    // Leaves the loop after one registration attempt, whatever its outcome;
                    // polling then stops until startPolling is called again.
                    break
                } catch (authPending: Throwable) {
                    // Not approved yet; poll again after the interval
                    timber.log.Timber.e(authPending, "Authentication pending")
                }
            }
        }
    }

    // login: the screen cancels the poll loop with the view and runs the code refresh on this
    // view model's dispatcher.
    fun getPollingJob(): Job? = pollingJob
    fun getDefaultDispatcher(): CoroutineDispatcher = defaultDispatcher
}
