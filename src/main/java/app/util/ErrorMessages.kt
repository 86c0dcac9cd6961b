/*
 * Object wrappers that forward error-text lookup and debug logging to the functions that do the
 * work.
 */
package app.util

import android.content.Context
import app.errors.toErrorMessage

/** The error text helper under the name the live player's error toast calls it by. */
object ErrorMessages {
    fun messageFor(error: Throwable, context: Context): String? = error.toErrorMessage(context)
}

/** The log under the name the live player's timeout job calls it by. */
object AppLog {
    /**
     * args are spread into Timber's format arguments.
     */
    fun log(message: String, vararg args: Any?) = timber.log.Timber.d(message, *args)
}
