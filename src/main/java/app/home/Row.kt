package app.home

import app.model.MyListButtonState

/**
 * A row of the VOD detail screen: the VOD's header (its detail model) or a recommendation row.
 */
sealed class Row {
    /** The header: the VOD with its my-list button state and lock placeholder. */
    data class Vod(val vod: VodDetailModel) : Row() {
        /** The screen reads the header's model under this name. */
        val model: VodDetailModel get() = vod
    }

    /** A recommendation row under the header. */
    data class Rows(val row: HomeRowModel) : Row()
}

/** The same model with another my-list button state. */
fun VodDetailModel.copy(myListButtonState: MyListButtonState): VodDetailModel =
    VodDetailModel(isMyListButtonVisible, lockedVodPlaceholder, myListButtonState, ratingImage, vod)
