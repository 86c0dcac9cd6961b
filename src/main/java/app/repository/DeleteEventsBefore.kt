/*
 * Removes EPG update records and events dated before the given date, on the IO dispatcher.
 */
package app.repository

import java.util.Date
import kotlinx.coroutines.withContext

internal suspend fun EventRepository.deleteEventsBefore(date: Date) {
    withContext(ioDispatcher) {
        epgUpdateDao.deleteBefore(date)
        eventDao.deleteBefore(date)
    }
}
