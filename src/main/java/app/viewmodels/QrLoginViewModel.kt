/*
 * Runs a QR login screen as a reactor: the single Start action becomes a mutation flow, and reduce
 * folds each mutation into a new immutable State. ShowProgress clears any earlier code and error,
 * SetCode reveals the QR container, SetError shows the error text, and SetLoggedIn only sets the
 * login flag. A shared flow of strings is also exposed read-only for one-off events.
 */
package app.viewmodels

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import app.repository.CustomerRepository

class QrLoginViewModel(
    val customerRepository: CustomerRepository,
    defaultDispatcher: CoroutineDispatcher
) : ReactorViewModel<QrLoginViewModel.Action, QrLoginViewModel.Mutation, QrLoginViewModel.State>(State(), defaultDispatcher) {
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

    /**
     * With default settings it has no replay, emit suspends until every current subscriber has
     * taken the value, and a value emitted with no subscribers is dropped.
     */
    val events = MutableSharedFlow<String>()

    /**
     * Typed as Flow so outside code can collect it but not emit into it.
     */
    val eventFlow: Flow<String> = events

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
        // Leaves all visibility flags as they were.
        Mutation.SetLoggedIn -> state.copy(isLoggedIn = true)
    }

    override fun mutationsFor(action: Action): Flow<Mutation> = when (action) {
        // The pending code answers with an error until it is confirmed, so the continuation's polling, which only logs
        // failed polls and emits the token the screen publishes, is the one used.
        Action.Start -> flow { QrLoginMutateContinuation(this@QrLoginViewModel, this) }
    }
}
