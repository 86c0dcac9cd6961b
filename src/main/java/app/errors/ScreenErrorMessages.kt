/*
 * Four names for one lookup, each giving toErrorMessage. That is the user-facing text of a
 * ContextStringProvider, otherwise the exception's own message, and null when that message is
 * null, so the screen falls back to its generic text.
 */
package app.errors

import android.content.Context

/**
 * The error text helper under the names the getting-in and settings screens call it by
 * (messageFor, getMessage, getLocalizedMessage): each gives [toErrorMessage].
 */
object ScreenErrorMessages {
    fun messageFor(error: Throwable, context: Context): String? = error.toErrorMessage(context)
    fun getMessage(error: Throwable, context: Context): String? = error.toErrorMessage(context)
    fun getLocalizedMessage(error: Throwable, context: Context): String? = error.toErrorMessage(context)
    // ytdisp: the notifications screen's name
    fun userMessage(error: Throwable, context: Context): String? = error.toErrorMessage(context)
}
