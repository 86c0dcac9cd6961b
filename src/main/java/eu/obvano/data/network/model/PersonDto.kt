package eu.obvano.data.network.model

import com.squareup.moshi.Json

/**
 * A person credited on a VOD title (entries of `vods_actors` and `vods_directors`); callers only
 * show the name. Read through moshi-kotlin's reflective adapter.
 */
data class PersonDto(
    @Json(name = "persons_name") val name: String,
)
