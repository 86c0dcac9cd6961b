/*
 * Drives a login screen that signs in by MAC address. The Start action first reads the current
 * vendor's phone into State, then polls the SMS repository's MAC login until a call returns. It
 * publishes the returned token on a shared flow and marks the state as logged in. reduce folds
 * each mutation from mutationsFor into State.
 */
package app.viewmodels

import app.repository.SmsRepository
import app.repository.VendorRepository
import app.repository.findWithCurrentId as findVendorWithCurrentIdCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * The initial text splits the address into two-character chunks, so "A1B2C3" shows as "A1:B2:C3".
 * A null address leaves the text null.
 */
class MacLoginViewModel(
    val macAddress: String?,
    private val smsRepository: SmsRepository,
    private val vendorRepository: VendorRepository,
    defaultDispatcher: CoroutineDispatcher
) : ReactorViewModel<MacLoginViewModel.Action, MacLoginViewModel.Mutation, MacLoginViewModel.State>(State(
    macAddressTextViewText = macAddress?.chunked(2)?.joinToString(separator = ":"),
    phone = null
), defaultDispatcher) {

    sealed class Action {
        object Start : Action()
    }

    sealed class Mutation {
        data class SetPhone(val phone: String?) : Mutation()

        object SetLoggedIn : Mutation()
        data class SetError(val throwable: Throwable) : Mutation()
    }

    data class State(
        val error: Throwable? = null,
        val isErrorTextViewVisible: Boolean = false,
        val isLoggedIn: Boolean = false,
        val macAddressTextViewText: String?,
        val phone: String? = null
    )

    /**
     * With default settings, emit drops a token when nobody is collecting, so a late collector of
     * phoneFlow or tokens never sees earlier tokens.
     */
    private val phoneChannel = MutableSharedFlow<String>()
    val phoneFlow: Flow<String> = phoneChannel

    /** The login tokens (phoneFlow carries them), as the MAC login screen reads them. */
    val tokens: Flow<String> get() = phoneFlow

    override fun mutationsFor(action: Action) = when (action) {
        Action.Start -> flow<Mutation> {
            // A null address ends the flow after a single SetError, so neither repository is
            // called.
            val macAddress = macAddress ?: run {
                emit(Mutation.SetError(RuntimeException("No MAC address found")))
                return@flow
            }

            try {
                // If the vendor lookup throws, the outer catch turns the error into SetError and
                // polling never starts.
                val vendor = withContext(vendorRepository.ioDispatcher) {
                    vendorRepository.findVendorWithCurrentIdCoroutine()
                }
                emit(Mutation.SetPhone(vendor.phone))
                // Retry the MAC address login every 3 seconds until it succeeds
                while (true) {
                    delay(3000)
                    try {
                        // A failed login is printed and retried after another 3000 ms, with no
                        // limit on attempts.
                        val response = smsRepository.loginWithMacAddress(macAddress)
                        phoneChannel.emit(response.token)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        continue
                    }
                    try {
                        emit(Mutation.SetLoggedIn)
                        break
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        break
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                emit(Mutation.SetError(e))
            }
        }
    }

    /**
     * Each mutation changes only its own fields, and nothing here clears an error once it is set.
     */
    override fun reduce(mutation: Mutation, state: State) = when (mutation) {
        is Mutation.SetPhone -> state.copy(phone = mutation.phone)
        is Mutation.SetLoggedIn -> state.copy(isLoggedIn = true)
        is Mutation.SetError -> state.copy(error = mutation.throwable, isErrorTextViewVisible = true)
    }
}
