package app.repository

import eu.obvano.data.model.LockedAssetPlaceholder
import kotlinx.coroutines.CoroutineScope

/** [vendorLockedVod] as a block for `withContext(dispatcher, ...)`: the VOD player's locked placeholder. */
fun VendorLockedVodPlaceholderCoroutine(vodId: Long, repository: VendorRepository): suspend CoroutineScope.() -> LockedAssetPlaceholder =
    { repository.vendorLockedVod(vodId) }
