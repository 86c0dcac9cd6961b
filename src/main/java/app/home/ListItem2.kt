/*
 * Models the recording detail screen's rows: a header card, then recommendation rows. The copy
 * helper changes only the header's my-list and record button states and keeps the channel,
 * visibility, rating image and recording as they are.
 */
package app.home

import app.model.MutationType
import app.model.MyListButtonState

/**
 * A row of the recording detail screen: the recording's header card, then its recommendation
 * rows.
 */
sealed class ListItem2 {
    /** The header: the recording with its channel and button states. */
    data class CardListItem(val card: CardModelUpdater) : ListItem2() {
        /** The screens read the header's model under this name. */
        val item: CardModelUpdater get() = card
        /**
         * item and cardModel both return the card itself.
         */
        val cardModel: CardModelUpdater get() = card
    }

    /** A row of cards under a header (the recording player's rows binder's name). */
    sealed class HomeRowListItem : ListItem2() {
        /**
         * Lets a rows binder read one property whichever row subclass it receives.
         */
        abstract val model: HomeRowModel
    }

    /** A recommendation row under the header. */
    data class Row(override val model: HomeRowModel) : HomeRowListItem()
}

/** The same header model with other my-list and record button states. */
fun CardModelUpdater.copy(
    myListButtonState: MyListButtonState = this.myListButtonState,
    recordingButtonState: MutationType = this.recordButtonState,
): CardModelUpdater = CardModelUpdater(channel, isMyListButtonVisible, myListButtonState, ratingImage, recordingButtonState, recording)
