/*
 * Wraps the Crashlytics singleton. Instances come only from forLevel, and each one prefixes its
 * messages with its level's name.
 */
package crash

import com.google.firebase.crashlytics.FirebaseCrashlytics
import level.LogLevel

/** Writes messages and caught exceptions to the crash log, each message marked with its [level]. */
class CrashReporter private constructor(private val level: LogLevel) {
    /**
     * For example, a level named WARN logs "WARN: text".
     */
    fun message(text: String) = FirebaseCrashlytics.getInstance().log("${level.name}: $text")

    /**
     * Exceptions are recorded without the level prefix.
     */
    fun exception(error: Throwable) = FirebaseCrashlytics.getInstance().recordException(error)

    companion object {
        @JvmStatic
        fun forLevel(level: LogLevel) = CrashReporter(level)
    }
}
