package eu.obvano.data.model

import com.squareup.moshi.Json

/**
 * One entry of the profile's "My List" (`public/recommendationEngine/getMyList`): the item's id
 * and kind, and the reminder lead time when a reminder is set (null otherwise). Read through
 * moshi-kotlin's reflective adapter.
 */
data class MyListItem(
    @Json(name = "id") val id: Long,
    @Json(name = "reminder_time") val reminderTime: Int? = null,
    @Json(name = "type") val type: RecommendationType,
) {
    /** Same value as [reminderTime], as a field for the Java card presenter; not part of the JSON. */
    @JvmField
    @Transient
    val reminderId: Int? = reminderTime
}
