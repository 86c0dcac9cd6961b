/*
 * Models the category column's cards: a fixed all-channels card, then one card per channel
 * category, each carrying the category id it filters by.
 */
package app.home

import app.model.ChannelCategory

/** A card of the in-player channel list's category column, by its category id (null: all channels). */
open class CategoryCardModel(@JvmField val id: Long?)

/** The category column's cards: all channels, then each channel category. */
sealed class CategoryModel(id: Long?) : CategoryCardModel(id) {
    /**
     * A Java-style getter of the inherited field; it is null for AllChannelsModel.
     */
    fun getCategoryId(): Long? = id

    /**
     * A single shared instance, since this card carries no data.
     */
    object AllChannelsModel : CategoryModel(null)

    class ChannelCategoryModel(val group: ChannelCategory) : CategoryModel(group.id)
}
