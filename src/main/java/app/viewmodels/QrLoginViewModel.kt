package app.viewmodels

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import app.repository.CustomerRepository

/**
 * Pairs this device by showing a code from the repository, then polls until that code has been
 * used to log in.
 */
class QrLoginViewModel(
    private val customerRepository: CustomerRepository,
    defaultDispatcher: CoroutineDispatcher
) : ReactorViewModel<Action, Mutation, State>(State(), defaultDispatcher) {
    sealed class Action {
        object Start : Action()
    }

    sealed class Mutation {
        object ShowProgress : Mutation()
        data class SetError(val throwable: Throwable) : Mutation()
        data class SetCode(val code: Long) : Mutation()
        object SetLoggedIn : Mutation()
    }

    data class State(
        val code: Long? = null,
        val error: Throwable? = null,
        val isErrorTextViewVisible: Boolean = false,
        val isLoggedIn: Boolean = false,
        val isProgressBarVisible: Boolean = false,
        val isQrContainerVisible: Boolean = false
    )

    private val events = MutableSharedFlow<String>()

    val eventFlow: Flow<String> = events

    /**
     * ShowProgress clears the previous code and error, so a restarted Start never shows stale
     * values while the new code loads.
     */
    override fun reduce(mutation: Mutation, state: State): State = when (mutation) {
        is Mutation.SetCode -> state.copy(
            code = mutation.code,
            isProgressBarVisible = false,
            isQrContainerVisible = true
        )
        is Mutation.SetError -> state.copy(
            error = mutation.throwable,
            isProgressBarVisible = false,
            isErrorTextViewVisible = true
        )
        Mutation.ShowProgress -> state.copy(
            isProgressBarVisible = true,
            error = null,
            isErrorTextViewVisible = false,
            code = null
        )
        Mutation.SetLoggedIn -> state.copy(isLoggedIn = true)
    }

    override fun mutationsFor(action: Action): Flow<Mutation> = when (action) {
        Action.Start -> flow {
            emit(Mutation.ShowProgress)

            try {
                val code = customerRepository.getPairToTvCode()
                emit(Mutation.SetCode(code))

                // Poll until the shown code has been used to log in
                while (true) {
                    // Each check waits 10 seconds first, so the first poll happens 10 seconds
                    // after the code is shown.
                    delay(10_000L)

                    try {
                        val didLogIn = customerRepository.getCustomerWithCode(code.toString())

                        if (didLogIn) {
                            // The event goes out before SetLoggedIn is emitted; both happen only
                            // once because the loop breaks right after.
                            events.emit("SHOW_TV_GUIDE")
                            emit(Mutation.SetLoggedIn)
                            break
                        }
                    } catch (e: Throwable) {
                        // Any failure while polling ends the whole flow, so polling stops and a
                        // new Start is needed to get a fresh code.
                        emit(Mutation.SetError(e))
                        return@flow
                    }
                }
            } catch (e: Throwable) {
                // Catches failures from fetching the code or from emitting SetCode; polling errors
                // return earlier and never reach here.
                emit(Mutation.SetError(e))
            }
        }
    }
}
