/*
 * Before looking up the provider by MAC address, waits for connectivity and then for a plausible
 * device clock, and publishes the result on providerChannel. A failed gate sets uiState to an
 * Error and stops the run. A failed lookup falls back to the shared cached provider unless the MAC
 * is unknown or no cache exists. Success leaves uiState at Idle, so screens learn of it only
 * through providerChannel.
 */
package app.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.ConnectivityObserver
import app.repository.ProviderMacAddressLookup
import app.repository.ProviderRepository
import app.tvui.AppShared
import eu.obvano.data.model.Provider
import eu.obvano.data.network.exceptions.MwException
import eu.obvano.tv.utils.IncorrectDateTimeException
import eu.obvano.tv.utils.NotConnectedException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

class MultivendorProviderViewModel constructor(
    private val connectivityHelper: ConnectivityObserver,
    private val providerRepository: ProviderRepository,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Reset to Idle at the start of each refresh, so a retry clears an earlier Error.
     */
    val uiState = MutableStateFlow<ViewState>(ViewState.Idle)
    /**
     * Has no replay, so a provider emitted while nothing collects is not kept.
     */
    val providerChannel = MutableSharedFlow<Provider>()

    init {
        // Runs the check-and-lookup sequence once on creation; each later refresh call launches
        // another run.
        refresh()
    }

    fun refresh() {
        viewModelScope.launch(defaultDispatcher) {
            uiState.value = ViewState.Idle
            delay(1_000)
            var connected = connectivityHelper.connected
            var count = 10
            // After the first one-second wait, connectivity is checked up to ten more times one
            // second apart, so an offline device fails after about eleven seconds.
            while (!connected && count > 0) {
                delay(1_000)
                connected = connectivityHelper.connected
                count--
            }
            if (!connected) {
                uiState.value = ViewState.Error(NotConnectedException())
                return@launch
            }

            // The device clock is treated as valid once it reports 2021 or later
            var dateValid = Calendar.getInstance().get(Calendar.YEAR) >= 2021
            count = 12
            // While the year is before 2021, the clock is rechecked up to twelve times, each after
            // a five-second wait, so it gives up after about a minute.
            if (!dateValid && count > 0) {
                delay(5_000)
                do {
                    dateValid = Calendar.getInstance().get(Calendar.YEAR) >= 2021
                    count--
                    if (dateValid || count <= 0) break
                    delay(5_000)
                } while (count > 0)
            }

            if (!dateValid) {
                uiState.value = ViewState.Error(IncorrectDateTimeException())
                return@launch
            }

            try {
                val provider = withContext(providerRepository.ioDispatcher) {
                    ProviderMacAddressLookup(providerRepository).findWithMacAddress()
                }

                providerChannel.emit(provider)

            } catch (e: Throwable) {
                e.printStackTrace()

                val cached = AppShared.shared.cachedProvider.get()
                // An unknown MAC always ends in Error, even when a cached provider exists.
                if (e is MwException.UnknownMac || cached == null) {
                    uiState.value = ViewState.Error(e)
                } else {
                    providerChannel.emit(cached)
                }
            }
        }
    }

    fun dismiss() {
        uiState.value = ViewState.Dismissed
    }

    // start slice: the names MultivendorProviderActivity and its listeners use
    /** Where the screen stands: looking up, failed, or dismissed to the main graph. */
    val navState: StateFlow<ViewState>
        get() = uiState

    /** Each provider found (or the cached one after a failed lookup). */
    val selectedProvider: Flow<Provider>
        get() = providerChannel

    /** Goes on without a new provider (skip on the start-up gates). */
    fun proceed() = dismiss()
}
