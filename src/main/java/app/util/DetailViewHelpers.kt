/*
 * Extension helpers for the detail screens. Each image-address variant is an identity function.
 * The four differently named TextView helpers all call updateVisibility, so they behave the same.
 * addIfNotNull is the null-skipping add that ListHelper offers to Java callers.
 */
package app.util

import android.widget.TextView
import androidx.core.view.isVisible

// Image addresses and text visibility as the details and hover presenters use them. The
// middleware sends absolute image addresses, which are loaded as they are.

/** A channel logo, rating icon or other image address. */
fun String.toImageUrl(): String = this

/** A poster address. */
fun String.toPosterUrl(): String = this

/** A content-rating icon address. */
fun String.ratingImageUrl(): String = this

/** An image address from the operator's own servers. */
fun String.trustedImageUrl(): String = this

/** Shows the text view only when it has text. */
fun TextView.updateVisibility() {
    // Setting isVisible to false makes the view GONE, so a missing line gives up its layout space.
    // A string of spaces is not empty, so it stays shown.
    isVisible = !text.isNullOrEmpty()
}

/** Same as [updateVisibility]. */
fun TextView.updateVisibilityFromText() = updateVisibility()

/** Same as [updateVisibility] (the headers' text lines hide when empty). */
fun TextView.applyTextStyle() = updateVisibility()

/** Same as [updateVisibility]. */
fun TextView.hideIfEmpty() = updateVisibility()

/** Adds [element] unless it is null. */
fun <T> MutableCollection<T>.addIfNotNull(element: T?) {
    if (element != null) add(element)
}

/** Same as [updateVisibility] (the hover card's text lines). */
fun TextView.goneIfEmpty() = updateVisibility()

/** A content-rating image address. */
fun String.resolveImageUrl(): String = this
