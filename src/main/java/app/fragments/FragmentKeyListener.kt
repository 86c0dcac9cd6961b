/*
 * Handles key events for two kinds of fragment, chosen by the type code. For the guide, it records
 * the row and column of the focused grid cell when back goes down. For a timeout screen, it
 * restarts the timeout on every key, whether down or up. It always returns false, so keys still
 * reach their normal handling.
 */
package app.fragments

import android.view.KeyEvent
import android.view.View
import eu.obvano.tv.views.TvGuideRecyclerView

// type 0: remembers the focused guide cell on back press; otherwise restarts the owner's timeout
class FragmentKeyListener(private val owner: BaseFragment, private val type: Int) : View.OnKeyListener {

    // vodplayer: a timeout screen's listener (any type but 0)
    constructor(owner: TimeoutFragment) : this(owner as BaseFragment, 1)

    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        when (type) {
            0 -> {
                // Type 0 needs a TvGuideFragment owner; with any other owner this cast throws.
                val fragment = owner as TvGuideFragment
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                    val focusedChild = fragment.binding.recyclerView.focusedChild
                    if (focusedChild != null) {
                        val layoutParams = focusedChild.layoutParams as TvGuideRecyclerView.LayoutParams
                        fragment.focusedRow = layoutParams.row
                        fragment.focusedColumn = layoutParams.column
                        fragment.isFirstFocus = false
                    }
                }
                return false
            }
            else -> {
                (owner as TimeoutFragment).scheduleTimeout()
                return false
            }
        }
    }
}
