package app.home

import app.model.MutationType
import app.model.MyListButtonState

/**
 * A row of the programme (event) detail screen: the programme's header, then its recommendation
 * rows.
 */
sealed class HomeRow {
    /** The header: the programme with its channel and button states. */
    data class Event(val model: EventDetailModel) : HomeRow()

    /** A recommendation row under the header. */
    data class Row(val row: HomeRowModel) : HomeRow()
}

/** The same model with other my-list and record button states. */
fun EventDetailModel.copy(
    myListButtonState: MyListButtonState = this.myListButtonState,
    recordButtonState: MutationType = this.recordButtonState,
): EventDetailModel = EventDetailModel(
    channel, event, isAvailableForPlaybackFromBeginning, isMyListButtonVisible, isRecordingEnabled,
    myListButtonState, playButtonState, ratingImage, recordButtonState,
)
