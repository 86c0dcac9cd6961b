package app.coroutines

import java.util.Date

/** Age checks of cached data used by the repositories. */
object CoroutineUtils {
    /** True when [date] lies more than [maxAgeMillis] in the past (a null date counts as old). */
    @JvmStatic
    fun isOlderThan(date: Date?, maxAgeMillis: Long): Boolean =
        date == null || System.currentTimeMillis() - date.time > maxAgeMillis

    /** Same as [isOlderThan]. */
    @JvmStatic
    fun isExpired(date: Date?, maxAgeMillis: Long): Boolean = isOlderThan(date, maxAgeMillis)

    /** True when [date] is at most [maxAgeMillis] old. */
    @JvmStatic
    fun isFresh(date: Date?, maxAgeMillis: Long): Boolean = !isOlderThan(date, maxAgeMillis)
}
