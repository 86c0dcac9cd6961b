/*
 * Builds gap-free guide rows from each channel's event list, and keeps the map's channel keys
 * unchanged. Each row is built on its own with a cursor that walks from the window's start to its
 * end.
 */
package app.utils

import app.home.EventCardModel
import java.util.Date

/**
 * Fits each channel's events to the guide's window [from]–[to]: events wholly outside are dropped,
 * the rest are cut at the window's edges, sorted by start, and every gap (before, between, after,
 * or a whole empty row) is filled with a placeholder cell (event id [Long.MAX_VALUE], no title,
 * not playable) so each row covers the window.
 */
fun clampToWindow(events: Map<Long, List<EventCardModel>>, from: Date, to: Date): Map<Long, List<EventCardModel>> =
    events.mapValues { (channelId, list) ->
        val cells = ArrayList<EventCardModel>()
        // cursor marks how far the row is filled, and it only moves forward.
        var cursor = from
        // Example for the window 10:00–12:00 with events 9:30–10:30 and 11:00–13:00. The first
        // event is cut to 10:00–10:30, and the cursor moves to 10:30. A filler cell covers
        // 10:30–11:00. The second event is cut to 11:00–12:00. The cursor is then at the window's
        // end, so no trailing filler is added.
        for (event in list.filter { it.eventEnd.after(from) && it.eventStart.before(to) }.sortedBy { it.eventStart }) {
            if (event.eventStart.after(cursor)) cells += placeholder(channelId, cursor, event.eventStart)
            val start = if (event.eventStart.before(cursor)) cursor else event.eventStart
            val end = if (event.eventEnd.after(to)) to else event.eventEnd
            // An event that ends at or before the cursor, because it overlaps earlier cells, gives
            // an empty span and is skipped, so cells never overlap.
            if (end.after(start)) {
                cells += EventCardModel(channelId, end, event.eventId, start, event.eventTitle, event.isPlayable, event.isRecordable)
                cursor = end
            }
        }
        if (to.after(cursor)) cells += placeholder(channelId, cursor, to)
        cells
    }

private fun placeholder(channelId: Long, start: Date, end: Date) =
    EventCardModel(channelId, end, Long.MAX_VALUE, start, "", false, false)
