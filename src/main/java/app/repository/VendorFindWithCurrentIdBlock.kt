package app.repository

import eu.obvano.data.model.Vendor
import kotlinx.coroutines.CoroutineScope

/** [findWithCurrentId] as a block for `withContext(dispatcher, ...)` (MAC login reads the vendor this way). */
fun VendorFindWithCurrentIdCoroutine(repository: VendorRepository): suspend CoroutineScope.() -> Vendor =
    { repository.findWithCurrentId() }
