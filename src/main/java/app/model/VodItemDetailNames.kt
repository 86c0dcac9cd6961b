/*
 * Kotlin read-only aliases over VodItem fields, each returning the field unchanged.
 * durationSeconds is non-null because duration is a primitive, while the other aliases pass nulls
 * through. Names such as posterUrl and ratingAge are shared with the Event and Recording aliases,
 * and Kotlin picks the right one by the receiver's type.
 */
package app.model

import eu.obvano.data.model.LockedAssetPlaceholder

// The VOD's fields under the names the details screens read.
val VodItem.isLocked: Boolean get() = locked
val VodItem.ratingAge: Int? get() = rating
val VodItem.categoryTitle: String? get() = categoryName
val VodItem.watchedSeconds: Int? get() = follow
val VodItem.durationSeconds: Int get() = duration
val VodItem.posterWidth: Int? get() = imageWidth
val VodItem.posterHeight: Int? get() = imageHeight
val VodItem.posterUrl: String? get() = image
val VodItem.title: String? get() = name
val VodItem.genre: String? get() = genres
val VodItem.releaseDate: java.util.Date? get() = released

/** The locked VOD's placeholder text. */
val LockedAssetPlaceholder.placeholderText: String? get() = text
