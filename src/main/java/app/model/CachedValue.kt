package app.model

import java.util.Date

/** A value kept in a repository's memory cache with the time it was fetched ([date]). */
data class CachedValue<T>(val value: T, val date: Date = Date()) {
    /** The fetch time, as some repositories name it. */
    val timestamp: Date
        get() = date
}
