/*
 * Suspends the caller and resumes it with this exception as a failure, so the throw happens after
 * a hop through Dispatchers.Default.
 */
package app.retrofit

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers

// Кидає виняток у корутині після перемикання через Dispatchers.Default
suspend fun Exception.suspendAndThrow() =
    suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
        Dispatchers.Default.dispatch(continuation.context) {
            // Goes through intercepted() so the caller resumes on its own dispatcher.
            continuation.intercepted().resumeWith(Result.failure(this@suspendAndThrow))
        }
        // Reports suspension; the caller sees the exception only when the dispatched block resumes
        // it.
        COROUTINE_SUSPENDED
    }
