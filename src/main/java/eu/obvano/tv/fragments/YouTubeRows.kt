/*
 * Adapts HomeRowModel and the shared RowDiffCallback to the names the YouTube screen reads. The
 * four getters return the model's fields unchanged. YouTubeRowDiff forwards both DiffUtil checks
 * to the shared instance, so rows diffed with it compare the same way as on other screens.
 */
package eu.obvano.tv.fragments

import androidx.leanback.widget.Row
import androidx.recyclerview.widget.DiffUtil
import app.home.HomeRowModel
import app.tvui.RowDiffCallback

/*
 * The YouTube player screen's names for a recommendation row's fields (HomeRowModel's own names):
 * id = rowId, position = defaultFocus (one-based), items = cardModels, type = rowType.
 */
internal val HomeRowModel.id: Long get() = rowId
/**
 * Null when the row names no default focus, so callers must handle the missing value.
 */
internal val HomeRowModel.position: Int? get() = defaultFocus
internal val HomeRowModel.items get() = cardModels
internal val HomeRowModel.type get() = rowType

/** The shared row diff ([RowDiffCallback]: class and id, then header name) typed for leanback rows. */
object YouTubeRowDiff : DiffUtil.ItemCallback<Row>() {
    override fun areItemsTheSame(oldItem: Row, newItem: Row) = RowDiffCallback.instance.areItemsTheSame(oldItem, newItem)

    override fun areContentsTheSame(oldItem: Row, newItem: Row) = RowDiffCallback.instance.areContentsTheSame(oldItem, newItem)
}
