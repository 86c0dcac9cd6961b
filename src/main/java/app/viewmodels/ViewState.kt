/*
 * Screen state: Idle, Dismissed, or Error holding the failure's cause.
 */
package app.viewmodels

sealed class ViewState() {
    object Dismissed : ViewState()
    object Idle : ViewState()
    data class Error(val error: Throwable) : ViewState()
}
