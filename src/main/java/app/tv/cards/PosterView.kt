/*
 * Exposes the header action ids as static JvmField fields, so Java listeners can compare a clicked
 * id against them directly. The favourite add and remove ids are the my-list resource ids.
 */
package app.tv.cards

import mg.izytv.izytv.R

/**
 * The action ids the details headers send to their listener (the buttons of the header's poster
 * panel).
 */
object PosterView {
    @JvmField val ACTION_BUY = R.id.action_buy
    @JvmField val ACTION_PLAY = R.id.action_play
    @JvmField val ACTION_PLAY_FROM_BEGINNING = R.id.action_play_from_beginning
    @JvmField val ACTION_ADD_FAVORITE = R.id.action_add_to_my_list
    @JvmField val ACTION_REMOVE_FROM_FAVORITE = R.id.action_remove_from_my_list
    @JvmField val ACTION_GO_TO_CATEGORY = R.id.action_open_category
    @JvmField val ACTION_RECORD = R.id.action_record
}
