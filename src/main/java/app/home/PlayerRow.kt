/*
 * Models the rows under the live player as two sealed families, so a rows binder can branch on
 * single-card rows and card rows without knowing every concrete case.
 */
package app.home

import app.model.MutationType
import app.model.MyListButtonState

/**
 * One row under the live player: the current event's detail card (with its my-list and record
 * buttons) or one recommendation row of that event.
 */
sealed class PlayerRow {
    /** A row of one card (the live player's rows binder reads its [cards]). */
    sealed class Plain : PlayerRow() {
        /**
         * Typed Any; for EventItem it is the event detail model itself.
         */
        abstract val cards: Any
    }

    /** A row of cards under a header (the rows binder reads its [data]). */
    sealed class Row : PlayerRow() {
        abstract val data: HomeRowModel
    }

    data class EventItem(val event: EventDetailModel) : Plain() {
        override val cards: Any get() = event
    }

    data class Recommendations(val row: HomeRowModel) : Row() {
        /**
         * The same row under the name the binder reads.
         */
        override val data: HomeRowModel get() = row
    }
}
