/*
 * A Channel that delegates to a standard channel of the given capacity, with extra emit and
 * non-suspending tryEmit names.
 */
package app.viewmodels

import kotlinx.coroutines.channels.Channel

/** The view models' action channel; screens send actions with [send] or [emit]. */
class ActionChannel<E>(capacity: Int) : Channel<E> by Channel(capacity) {
    suspend fun emit(value: E) = send(value)

    fun tryEmit(value: E): Boolean = trySend(value).isSuccess
}
