/*
 * Serves channel categories from the local DAO, refetching them from the category service and
 * inserting them whenever the repository's shared fetch time is more than five minutes old.
 */
package app.repository

import app.model.ChannelCategory
import java.util.concurrent.TimeUnit

class ChannelCategoryFindAllCoroutine(
  private val repository: ChannelCategoryRepository
) {

  suspend operator fun invoke(): List<ChannelCategory> {
    // Refresh the cached categories when they are older than five minutes
    if (System.currentTimeMillis() - repository.lastFetchTime > TimeUnit.MINUTES.toMillis(5)) {
      val result = repository.channelCategoryService.getChannelCategories().map { with(repository) { it.toChannelCategory() } }
      repository.channelCategoryDao.insertAll(result)

      // The time is set only after insertAll returns, so a failed fetch or insert makes the next
      // call try again.
      repository.lastFetchTime = System.currentTimeMillis()
    }
    return repository.channelCategoryDao.getAll()
  }
}
