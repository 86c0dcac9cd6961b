/*
 * Serves channel categories from a local table and a remote API, and its flush clears both the
 * table and the fetch time. Public calls run on the injected IO dispatcher. findAll passes the
 * repository itself to a separate callable, which can reach its DAO, service and lastFetchTime.
 */
package app.repository

import app.auth.Flushable
import app.epg.ChannelCategoryDao
import app.model.ChannelCategory
import app.network.api.ChannelCategoryApi
import eu.obvano.data.network.model.ChannelCategoryDto
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ChannelCategoryRepository(val channelCategoryDao: ChannelCategoryDao, val channelCategoryService: ChannelCategoryApi, val ioDispatcher: CoroutineDispatcher) : Flushable {
    
    var lastFetchTime = 0L

    /**
     * Runs on the IO dispatcher so the DAO delete stays off the caller's thread. Resetting
     * lastFetchTime after the delete marks the emptied table as never fetched.
     */
    override suspend fun flush() {
        withContext(ioDispatcher) {
            channelCategoryDao.deleteAll()
            lastFetchTime = 0L
        }
    }

    /** The channel categories, refetched when the cached ones are older than five minutes. */
    suspend fun findAll(): List<ChannelCategory> = withContext(ioDispatcher) { ChannelCategoryFindAllCoroutine(this@ChannelCategoryRepository)() }

    /**
     * Keeps only id and name from the DTO, and as a member extension it is usable only within this
     * repository's scope.
     */
    fun ChannelCategoryDto.toChannelCategory() = ChannelCategory(id, name)
}
