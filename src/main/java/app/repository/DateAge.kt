package app.repository

import app.coroutines.CoroutineUtils
import java.util.Date

/** True while this fetch time is at most [maxAgeMillis] old. */
internal fun Date.isWithin(maxAgeMillis: Long) = CoroutineUtils.isFresh(this, maxAgeMillis)

/** Same as [isWithin]. */
internal fun Date.isRecent(maxAgeMillis: Long) = CoroutineUtils.isFresh(this, maxAgeMillis)

/** True once this fetch time is more than [maxAgeMillis] old. */
internal fun Date.isExpired(maxAgeMillis: Long) = CoroutineUtils.isOlderThan(this, maxAgeMillis)
