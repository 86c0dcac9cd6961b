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
