/*
 * Shows a single-column leanback menu of MenuItem rows inside a child grid fragment and keeps
 * track of the focused item. Focus events go from GridFragment's listener into SelectedItemHolder.
 * The holder stores the item, gives it to SectionPresenter as the active section and reports real
 * changes to a RowSelectionListener. The outer fragment inflates the layout that hosts the grid,
 * reads collapsed and expanded widths from resources, and cancels its two width animators when its
 * view goes away.
 */
package eu.obvano.tv.fragments

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter as c_2
import androidx.leanback.widget.VerticalGridPresenter as g2_2
import androidx.leanback.widget.ClassPresenterSelector as j_2
import androidx.leanback.widget.OnItemViewClickedListener as u0_2
import app.binding.FrameOnlyBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import app.detail.SectionPresenter
import app.fragments.ReflectiveRowsFragment
import mg.izytv.izytv.R
import app.viewmodels.MenuItem

class MainMenuFragment : Fragment() {

    val viewBinding by viewBinding(FrameOnlyBinding::bind)

    val gridFragment by lazy {
        // Looked up on first access and then cached; reading it before the layout that holds
        // R.id.gridFragment is inflated makes the cast fail on null.
        childFragmentManager.findFragmentById(R.id.gridFragment) as GridFragment
    }

    val backgroundWidthCollapsed by lazy {
        resources.getDimensionPixelSize(R.dimen.main_menu_background_width_collapsed)
    }

    val backgroundWidthExpanded by lazy {
        resources.getDimensionPixelSize(R.dimen.main_menu_background_width_expanded)
    }

    val headersWidthCollapsed by lazy {
        resources.getDimensionPixelSize(R.dimen.main_menu_headers_width_collapsed)
    }

    val headersWidthExpanded by lazy {
        resources.getDimensionPixelSize(R.dimen.main_menu_headers_width_expanded)
    }

    /**
     * Held here so onDestroyView can cancel them; each stays null until something assigns an
     * animator.
     */
    var backgroundAnimator: ValueAnimator? = null
    var headersAnimator: ValueAnimator? = null

    class GridFragment : ReflectiveRowsFragment() {

        /**
         * One holder per GridFragment, shared by the focus listener and SectionPresenter so both
         * see the same active item.
         */
        class SelectedItemHolder : SectionPresenter.ActiveSectionProvider {
            /** Selects [item], as the shared click listener (ItemClickListener, kind 3) does. */
            fun select(item: MenuItem) {
                selectedItem = item
            }

            // Notifies the listener only when the selection actually changes
            var selectedItem: MenuItem? = null
                set(value) {
                    // Compares with equals: setting A twice notifies once, setting null after A
                    // notifies with null, and setting null over null never notifies.
                    val hasChanged = field != value
                    field = value
                    if (hasChanged) {
                        // A change made while listener is null is stored but never reported later.
                        listener?.onRowSelected(value)
                    }
                }

            override fun getActiveSection(): MenuItem? =
                selectedItem

            var listener: RowSelectionListener? = null
        }

        val selectionHolder by lazy { SelectedItemHolder() }
        @JvmField var gridPresenter: u0_2? = null

        val selectionPresenter by lazy { SectionPresenter(selectionHolder) }

        private val rowsAdapter by lazy {
            j_2().apply {
                addClassPresenter(
                    MenuItem::class.java,
                    selectionPresenter
                )
            }
        }

        val presenterSelector by lazy { c_2(rowsAdapter) }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // g2_2 is built with DEFAULT_INDEX and false, then set to one column without shadows,
            // so the items stack in a single list.
            setGridPresenter(g2_2(DEFAULT_INDEX, false).apply {
                numberOfColumns = 1
                shadowEnabled = false
            })
            setAdapter(presenterSelector)
            // Items that are not MenuItem become null, which clears the selection and notifies the
            // listener if an item was selected.
            setOnItemViewSelectedListener { _, item, _, _ ->
                selectionHolder.selectedItem = item as? MenuItem
            }
        }

        /**
         * Clones the inflater with MainMenuGridSupportFragmentStyle so the grid's views are
         * inflated with that theme rather than the host's.
         */
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? =
            super.onCreateView(
                inflater.cloneInContext(
                    ContextThemeWrapper(
                        inflater.context,
                        R.style.MainMenuGridSupportFragmentStyle
                    )
                ), container, savedInstanceState
            )

        private companion object {
            const val DEFAULT_INDEX = 0
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_main_menu, container, false)

    override fun onDestroyView() {
        // Stops any running width animation before the views are torn down, so no update reaches a
        // destroyed view.
        backgroundAnimator?.cancel()
        headersAnimator?.cancel()
        super.onDestroyView()
    }

    interface RowSelectionListener {
        fun onRowSelected(item: MenuItem?)
    }
}
