package app.repository

import eu.obvano.data.model.Edge
import eu.obvano.data.network.model.MwRequestBody
import kotlinx.coroutines.withContext

/**
 * Returns the edges listed for this vendor's edgeId.
 */
class EdgeVendorFetch(
    private val vendor: EdgeRepository
) {
    suspend operator fun invoke(): List<Edge> {
        return vendor.edgeService.getEdges(
            MwRequestBody(
                mapOf("vendors_id" to vendor.id)
            )
        )
    }
}

/** The vendor's edges (CDN servers), as the preferred-edge worker measures them. */
suspend fun EdgeRepository.vendorFetch(): List<Edge> = withContext(ioDispatcher) { EdgeVendorFetch(this@vendorFetch)() }

/** The vendor's edges (CDN hosts), under the name the connection diagnostics call it by. */
suspend fun EdgeRepository.getEdges(): List<Edge> = vendorFetch()
