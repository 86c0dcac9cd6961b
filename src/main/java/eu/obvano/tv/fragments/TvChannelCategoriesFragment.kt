/*
 * Shows a one-column leanback grid of channel categories beside the player, and animates the
 * menu's width between collapsed and expanded. The outer fragment owns a Koin view model. In
 * onViewCreated it collects the selected category id into the grid's SelectionHandler, which
 * CategoryPresenter reads through CategoryIdProvider. It also collects isExpanded to animate the
 * background and grid widths. The nested GridFragment builds its presenter, adapter and click
 * listener in onCreate. Animators are kept in fields so that each new state, and onDestroyView,
 * can cancel the one still running.
 */
package eu.obvano.tv.fragments

import app.auth.Screen
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.leanback.widget.ArrayObjectAdapter as c_2
import androidx.leanback.widget.VerticalGridPresenter as g2_2
import androidx.leanback.widget.ClassPresenterSelector as j_2
import androidx.leanback.widget.OnItemViewClickedListener as u0_2
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import eu.obvano.tv.databinding.FragmentChannelCategoriesBinding
import kotlinx.coroutines.flow.collect
import mg.izytv.izytv.R
import model.Category
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.detail.CategoryPresenter
import app.home.CategoryModel
import app.fragments.BaseFragment
import app.fragments.ItemClickHandler
import app.fragments.ReflectiveRowsFragment
import app.viewmodels.ChannelCategoriesViewModel

class TvChannelCategoriesFragment : BaseFragment() {
    val defaultCategoryId by lazy { 0 }

    /**
     * Target width of the background when expanded; when collapsed, both the background and the
     * grid shrink to headersWidthCollapsed.
     */
    val backgroundWidthExpanded by lazy {
        resources.getDimensionPixelSize(R.dimen.main_menu_background_width_expanded)
    }

    val headersWidthCollapsed by lazy {
        resources.getDimensionPixelSize(R.dimen.main_menu_headers_width_collapsed)
    }

    val headersWidthExpanded by lazy {
        resources.getDimensionPixelSize(R.dimen.main_menu_headers_width_expanded)
    }

    private val viewBinding by viewBinding(FragmentChannelCategoriesBinding::bind)

    private val screen: Screen = Screen.PlayerChannelCategoriesMenuScreen

    private val viewModel: ChannelCategoriesViewModel by viewModel()

    override fun getScreenType() = screen

    /** The column's cards: all channels, then each channel category. */
    fun setChannelCategories(categories: List<CategoryModel>) = gridFragment.bridgeAdapter.setItems(categories, null)

    /** Marks the category the channel list is narrowed to (null: all channels). */
    fun setSelectedChannelCategory(categoryId: Long?) {
        // The collector in onViewCreated copies this value into the grid's SelectionHandler, but
        // only while the view lifecycle is started.
        viewModel.selectedCategoryId.value = categoryId
    }

    /** Focus goes into the column. */
    fun focusedCategory() = gridFragment.view?.requestFocus()

    override fun isTrackingEnabled(): Boolean {
        return false
    }

    /**
     * Lazy lookup, cached after first use; it must not run before the layout's child fragment
     * exists, or the cast fails.
     */
    val gridFragment by lazy {
        childFragmentManager.findFragmentById(R.id.gridFragment) as GridFragment
    }

    // Running width animations of the menu, cancelled when the view is destroyed
    var widthAnimator: ValueAnimator? = null
    var headerAnimator: ValueAnimator? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // gridFragment finds its child fragment by R.id.gridFragment inside this inflated layout.
        return inflater.inflate(R.layout.fragment_channel_categories, container, false)
    }

    override fun onDestroyView() {
        // Cancelled before super so update listeners stop resizing views once the binding's views
        // are torn down.
        widthAnimator?.cancel()
        headerAnimator?.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        // launchWhenStarted pauses collection below STARTED, and the scope ends with the view
        // lifecycle.
        lifecycleScope.launchWhenStarted {
            viewModel.selectedCategoryId.collect { categoryId ->
                gridFragment.selectionHandler.selectedCategoryId = categoryId
            }
        }
        lifecycleScope.launchWhenStarted {
            // Each animation starts from the view's current width, so a reversal picks up mid-way.
            // For example, collapsing while expanding moves the background from wherever it
            // stopped toward headersWidthCollapsed, and the grid does the same.
            viewModel.isExpanded.collect { isExpanded ->
                widthAnimator?.cancel()
                widthAnimator = ValueAnimator.ofInt(
                    viewBinding.viewBackground.width,
                    if (isExpanded) backgroundWidthExpanded else headersWidthCollapsed
                ).apply {
                    addUpdateListener {
                        // ofInt makes animatedValue an Int, and each frame rewrites the layout
                        // width.
                        viewBinding.viewBackground.updateLayoutParams { width = it.animatedValue as Int }
                    }
                    start()
                }
                // requireView throws if the grid's view has not been created yet.
                val gridView = gridFragment.requireView()
                headerAnimator?.cancel()
                headerAnimator = ValueAnimator.ofInt(
                    gridView.width,
                    if (isExpanded) headersWidthExpanded else headersWidthCollapsed
                ).apply {
                    addUpdateListener {
                        gridView.updateLayoutParams { width = it.animatedValue as Int }
                    }
                    start()
                }
            }
        }
    }

    /**
     * Grid listing the channel categories of the menu.
     */
    class GridFragment : ReflectiveRowsFragment() {
        companion object {
            /**
             * Passed as VerticalGridPresenter's focus zoom factor, where 0 is
             * FocusHighlight.ZOOM_FACTOR_NONE.
             */
            const val initialPosition = 0
        }
        /**
         * Backing store for itemClickHandler, separate from the presenter given to
         * setGridPresenter.
         */
        var gridPresenter: u0_2? = null
        /**
         * A single instance is shared by CategoryPresenter and the outer fragment's collector, so
         * they see the same selected id.
         */
        val selectionHandler by lazy { SelectionHandler() }
        val presenterAdapter by lazy {
            CategoryPresenter(selectionHandler)
        }

        private val presenterSelector by lazy {
            // Only items of class Category are mapped to presenterAdapter.
            j_2().apply {
                addClassPresenter(Category::class.java, presenterAdapter)
            }
        }

        val bridgeAdapter by lazy {
            c_2(presenterSelector)
        }

        /** The column's adapter, as the channel list and the click handler name it. */
        val itemBridgeAdapter get() = bridgeAdapter

        /** What a click does after the column marks its category (the channel list moves focus back). */
        var itemClickHandler: u0_2?
            get() = gridPresenter
            set(value) { gridPresenter = value }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // The false turns the focus dimmer off; a single column gives a vertical list.
            val gridPresenter = g2_2(initialPosition, false).apply {
                numberOfColumns = 1
                shadowEnabled = false
            }
            setGridPresenter(gridPresenter)
            setAdapter(bridgeAdapter)
            setOnItemViewClickedListener(ItemClickHandler(this, 2))
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            // Inflate the grid with the main menu grid style
            val contextThemeWrapper = ContextThemeWrapper(inflater.context, R.style.MainMenuGridSupportFragmentStyle)
            // cloneInContext makes the grid's inflated views resolve attributes from the main menu
            // grid style.
            return super.onCreateView(inflater.cloneInContext(contextThemeWrapper), container, savedInstanceState)
        }

        /**
         * Supplies CategoryPresenter with the id it should mark; null follows the "all channels"
         * meaning given on setSelectedChannelCategory.
         */
        class SelectionHandler : CategoryPresenter.CategoryIdProvider {
            @JvmField var listener: CategorySelectionListener? = null

            @JvmField var selectedCategoryId: Long? = null

            /**
             * Property view of listener; reads and writes go straight through.
             */
            var onSelectionChangeListenerSetter: CategorySelectionListener?
                get() = listener
                set(value) { listener = value }

            override fun getCategoryId() = selectedCategoryId
        }
    }

    /**
     * Receives the chosen category id, with null under the same meaning as on
     * setSelectedChannelCategory.
     */
    interface CategorySelectionListener {
        fun onCategorySelected(categoryId: Long?)
    }
}
