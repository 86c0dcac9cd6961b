/*
 * Builds a recordings report from fresh customer data: customerRecordingsReport forces
 * findCoroutine to refetch on the IO dispatcher, which also replaces the cached customer.
 */
package app.repository

import app.model.CachedValue
import app.model.RecordingsReport
import eu.obvano.data.model.Customer
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

// Uses the cached customer unless a refresh is forced or the cache is older than a minute.
internal suspend fun CustomerRepository.findCoroutine(forceRefresh: Boolean): Customer =
  customer?.takeIf {
    !forceRefresh && it.timestamp.isRecent(TimeUnit.MINUTES.toMillis(1))
  }?.value
  ?: customerService.getCustomerData().also { c ->
    customer = CachedValue(c)
  }

suspend fun CustomerRepository.customerRecordingsReport(): RecordingsReport {
  val customer = withContext(ioDispatcher) {
    findCoroutine(forceRefresh = true)
  }
  val total = customer.recordingsTotal
  val used = customer.recordingsUsed
  // A zero or negative total gives ratio 0 instead of dividing by zero; for example, 3 used of 10
  // gives 0.3.
  val ratio = if (total <= 0) 0f else used.toFloat() / total
  return RecordingsReport(
    remaining = total - used,
    total = total,
    usedRatio = ratio
  )
}
