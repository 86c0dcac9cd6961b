/*
 * Flushes each registered cache in list order; an exception from one flush stops the ones after
 * it.
 */
package app.repository

import app.auth.Flushable
import timber.log.Timber
import java.io.IOException

class RepositoryManager(
  private val cacheClearers: List<Flushable>
) {

  @Throws(IOException::class)
  suspend fun clearAllCaches() {
    Timber.d("clearing cache")
    cacheClearers.forEach {
      it.flush()
    }
    Timber.d("cache cleared")
  }
}
