/*
 * Returns the current vendor from the cache if its entry is under an hour old; otherwise fetches
 * it on the IO dispatcher and caches it.
 */
package app.repository

import app.model.CachedValue
import eu.obvano.data.model.Vendor
import eu.obvano.data.network.model.MwRequestBody
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

suspend fun VendorRepository.findWithCurrentId(): Vendor {
  // Read once so that the cache lookup, the request and the cache key all use the same id.
  val currentId = vendorId
  return withContext(ioDispatcher) {
    cache.get(currentId)?.takeIf {
      it.timestamp.isRecent(TimeUnit.HOURS.toMillis(1))
    }
    ?.let(CachedValue<Vendor>::value)
    ?: hashMapOf<String, Any?>(
      "vendors_id" to currentId
    ).run {
      vendorService.getVendorData(MwRequestBody(this)).also { v ->
        cache[currentId] = CachedValue(v)
      }
    }
  }
}
