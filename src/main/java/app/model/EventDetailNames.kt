/*
 * Kotlin read-only aliases over Event and Recording fields: each getter returns the field as
 * stored, with no conversion, so nulls pass through and an event with follow 300 reads
 * followSeconds 300.
 */
package app.model

import java.util.Date

// The programme's fields under the names the programme detail reads.
val Event.contentRatingId: Int? get() = rating
val Event.programId: Long get() = id
val Event.startTime: Date get() = start
val Event.endTime: Date get() = end
val Event.followSeconds: Int? get() = follow
val Event.posterWidth: Int? get() = imageWidth
val Event.posterHeight: Int? get() = imageHeight
val Event.posterUrl: String? get() = image
val Event.episodeTitle: String? get() = subtitle
val Event.originalTitle: String? get() = null
val Event.genre: String? get() = genres
val Event.country: String? get() = origin
val Event.certificate: String? get() = null

/** The recording's content rating (age). */
val Recording.ratingAge: Int? get() = rating
