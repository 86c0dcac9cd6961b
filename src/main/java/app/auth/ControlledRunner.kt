package app.auth

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.yield

/**
 * Keeps at most one task per runner: starting a new one cancels the running one first.
 */
class ControlledRunner<T> {

    private val currentTask = AtomicReference<Deferred<T>?>(null)

    suspend fun cancelPreviousThenRun(task: suspend () -> T): T {
        // Cancel and wait for previous task to finish
        currentTask.get()?.run {
            cancel()
            join()
        }

        // Create the new task
        return coroutineScope {
            // Started lazily so it is registered in currentTask before any of its work runs; await
            // starts it.
            val newTask = async(start = CoroutineStart.LAZY) { task() }

            // Clear from atomic reference when it's done
            newTask.invokeOnCompletion(onCancelling = false, invokeImmediately = true) {
                // Clears only if this task is still current, so a newer task is never removed.
                currentTask.compareAndSet(newTask, null)
            }

            // Set as the current task
            while (!currentTask.compareAndSet(null, newTask)) {
                // If setting failed, cancel and wait for the task occupying the reference
                currentTask.get()?.run {
                    cancel()
                    join()
                }
                yield() // Let other coroutines execute before retrying
            }

            // Return the result when it's ready
            newTask.await()
        }
    }
}
