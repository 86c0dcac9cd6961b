/*
 * Immutable snapshot of the Google sign-in screen, rebuilt whole whenever a source changes.
 */
package app.viewmodels

data class GoogleLoginViewState(
    val error: Throwable? = null,
    val finishOnMobileVisible: Boolean = false,
    val refreshingUserCode: Boolean = false,
    val userCode: String? = null,
    val verificationUrl: String? = null
)
