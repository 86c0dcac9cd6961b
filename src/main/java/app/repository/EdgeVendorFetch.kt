package app.repository

import eu.obvano.data.network.model.MwRequestBody

/**
 * Returns the edges listed for this vendor's edgeId.
 */
class EdgeVendorFetch(
    private val vendor: EdgeRepository
) {
    suspend operator fun invoke(): List<Any> {
        return vendor.edgeService.getEdges(
            MwRequestBody(
                mapOf("vendors_id" to vendor.id)
            )
        )
    }
}
