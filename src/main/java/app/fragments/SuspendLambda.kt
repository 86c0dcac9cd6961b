/*
 * Declares the one suspending body a screen runs as a binding job.
 */
package app.fragments

/** A screen's binding job: one suspending body its screen launches in the view's lifecycle scope. */
interface SuspendLambda {
    suspend fun invokeSuspend()
}
