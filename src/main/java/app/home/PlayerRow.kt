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

/** The detail card with its my-list or record button in a new state. */
fun EventDetailModel.copy(
    myListButtonState: MyListButtonState = this.myListButtonState,
    recordButtonState: MutationType = this.recordButtonState,
): EventDetailModel = EventDetailModel(channel, event, isAvailableForPlaybackFromBeginning, isMyListButtonVisible,
    isRecordingEnabled, myListButtonState, playButtonState, ratingImage, recordButtonState)
