package eu.obvano.data.model

import com.squareup.moshi.Json

/**
 * A streaming edge server from `public/edge/getEdges`: its id (ordered or excluded in stream
 * requests), its display name and the URL probed to measure it. Read through moshi-kotlin's
 * reflective adapter.
 */
data class Edge(
    @Json(name = "edges_id") val id: Long,
    @Json(name = "edges_name") val name: String? = null,
    @Json(name = "edges_url") val url: String,
)
