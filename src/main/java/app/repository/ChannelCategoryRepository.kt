package app.repository

import app.auth.Flushable
import app.epg.ChannelCategoryDao
import app.network.api.ChannelCategoryApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Only the fetch time and the DAO table are held, and flush() resets both on the IO dispatcher.
 */
class ChannelCategoryRepository(private val channelCategoryDao: ChannelCategoryDao, private val channelCategoryService: ChannelCategoryApi, private val ioDispatcher: CoroutineDispatcher) : Flushable {
    
    private var lastFetchTime = 0L

    override suspend fun flush() {
        withContext(ioDispatcher) {
            channelCategoryDao.deleteAll()
            lastFetchTime = 0L
        }
    }
}
