package app.home

import app.model.MutationType
import app.model.MyListButtonState

/**
 * One row under the live player: the current event's detail card (with its my-list and record
 * buttons) or one recommendation row of that event.
 */
sealed class PlayerRow {
    data class EventItem(val event: EventDetailModel) : PlayerRow()

    data class Recommendations(val row: HomeRowModel) : PlayerRow()
}
