package app.utils

import android.content.Context
import app.errors.ScreenErrorMessages

/** A user-facing message for this error (as the screens word it), or null when there is none. */
fun Throwable.message(context: Context): String? = ScreenErrorMessages.messageFor(this, context)
