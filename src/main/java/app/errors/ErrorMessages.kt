package app.errors

import android.content.Context
import app.auth.ContextStringProvider

/**
 * The text a screen shows for a failure: exceptions that carry a localized message for the user
 * (ContextStringProvider) give that, any other its own message; null when there is none, so the
 * caller falls back to its generic text.
 */
fun Throwable.toErrorMessage(context: Context): String? =
    if (this is ContextStringProvider) getUserAgent(context) else message

/** The error text helper under the name the live player's error text calls it by. */
object ErrorMessages {
    /** [detailed]: the live player asks for the full text; every message here is. */
    fun messageFor(error: Throwable, context: Context, detailed: Boolean = false): String? = error.toErrorMessage(context)

    /** The recording player's error toast: null when there is no error or no text for it. */
    fun getErrorMessage(error: Throwable?, context: Context): String? = error?.toErrorMessage(context)
}
