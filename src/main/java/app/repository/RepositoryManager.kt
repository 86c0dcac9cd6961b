package app.repository

import app.auth.Flushable
import nf.a_2
import java.io.IOException

class RepositoryManager(
  private val cacheClearers: List<Flushable>
) {

  @Throws(IOException::class)
  suspend fun clearAllCaches() {
    // Flushables run in list order, and the first one that throws stops the rest.
    a_2.a.a("clearing cache")
    cacheClearers.forEach {
      it.flush()
    }
    a_2.a.a("cache cleared")
  }
}
