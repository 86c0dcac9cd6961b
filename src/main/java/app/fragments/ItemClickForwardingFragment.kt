/*
 * A screen that exposes the list of item click listeners its clicks are forwarded to.
 */
package app.fragments

import androidx.leanback.widget.OnItemViewClickedListener

/** A screen that hands its item clicks on to the listeners it holds (AccountItemClickListener's other kinds). */
interface ItemClickForwardingFragment {
    val itemClickListeners: List<OnItemViewClickedListener>
}
