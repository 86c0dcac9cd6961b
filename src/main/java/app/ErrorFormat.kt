package app

import android.content.Context
import app.errors.ErrorMessages

/** An error's text for the recording player's error view (null: the caller's generic text). */
fun formatError(error: Throwable, context: Context, detailed: Boolean): String? = ErrorMessages.messageFor(error, context, detailed)
