/*
 * Extensions that give the bindings, the menu grid and leanback's ArrayObjectAdapter the names the
 * main screen's code uses; each reads or writes the member behind it. The grid's selected position
 * is the one name backed by reflection rather than a plain property. The adapter helpers turn
 * RecyclerView's DiffUtil.ItemCallback into leanback's DiffCallback, so a new menu list is diffed
 * against the old one rather than replaced wholesale.
 */
package app.fragments

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DiffCallback
import androidx.recyclerview.widget.DiffUtil
import app.binding.BrowseFrameBinding
import app.binding.FrameOnlyBinding
import app.viewmodels.MenuItem
import eu.obvano.tv.fragments.MainMenuFragment

/*
 * The names the main screen's files read the menu's parts by: the shell's binding frames, the
 * menu's background, the grid's selection holder and its adapter of menu items.
 */

/** The menu's column of the main screen. */
val BrowseFrameBinding.frameLayoutMenu get() = leftFrame

/** The content (the menu's navigation host) of the main screen. */
val BrowseFrameBinding.frameLayoutRoot get() = rightFrame

/** The menu's background, widened and narrowed with the menu. */
val FrameOnlyBinding.viewBackground get() = frameLayout

/** The selection holder: selecting an item tells this listener (MainMenuNavigator). */
var MainMenuFragment.GridFragment.SelectedItemHolder.navigator: MainMenuFragment.RowSelectionListener?
    get() = listener
    set(value) { listener = value }

/** The holder of the selected menu item, as the route binding reads it. */
val MainMenuFragment.GridFragment.itemPresenter get() = selectionHolder

/** The grid's selected row: written through ReflectiveRowsFragment, read from leanback's field. */
var MainMenuFragment.GridFragment.selectedPosition: Int
    get() = org.apache.commons.lang3.reflect.FieldUtils.readField(this, "mSelectedPosition", true) as Int
    set(value) = setSelectedPosition(value)

/** The menu items the adapter holds. */
fun ArrayObjectAdapter.items(): List<MenuItem> = unmodifiableList()

/** Redraws the item at [position]; a position of -1 (no such item) is skipped. */
fun ArrayObjectAdapter.notifyItemChanged(position: Int) {
    // Any negative position is skipped, not only -1; position 3 redraws just the item at 3 (start
    // 3, count 1).
    if (position >= 0) notifyArrayItemRangeChanged(position, 1)
}

/** Replaces the menu items, diffed with a RecyclerView item callback. */
@Suppress("UNCHECKED_CAST")
fun ArrayObjectAdapter.setItems(items: List<MenuItem>, callback: DiffUtil.ItemCallback<*>) {
    // The cast is unchecked: the callback is then called with Any, so it must accept the MenuItem
    // values passed in, or its comparisons throw ClassCastException when the diff runs.
    val diff = callback as DiffUtil.ItemCallback<Any>
    // This resolves to leanback's own setItems(List, DiffCallback), which diffs the new list
    // against the held one and reports only the inserts, removes, moves and changes it finds.
    setItems(items, object : DiffCallback<Any>() {
        // An item that is the same but whose contents differ is reported as changed and rebound in
        // place; items that are not the same are removed and inserted.
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = diff.areItemsTheSame(oldItem, newItem)
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = diff.areContentsTheSame(oldItem, newItem)
    })
}
