/*
 * Toasts each error from the recording player's errors flow for as long as that flow is being
 * collected.
 */
package app.fragments

internal suspend fun RecordingPlayerFragment.collectErrors() {
    playerViewModel.errors.collect(ErrorToastCollector(this))
}
