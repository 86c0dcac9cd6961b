/*
 * Shows a TV channel list beside a side menu of channel categories. The list and the highlighted
 * channel come from ChannelListViewModel flows, and a broadcast or the "channel_id" argument can
 * change the highlight. The fragment is wired in onViewCreated: collectors drive the nested
 * GridFragment and the categories fragment, and helper listener objects get this fragment for key,
 * focus and click handling. While the fragment is resumed, it listens for channel-change
 * broadcasts and asks for a refresh every minute. animateMenu owns the menuOpen flag and the two
 * running menu animators, and it cancels them before starting new ones.
 */
package eu.obvano.tv.fragments

import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.core.view.isVisible
import androidx.leanback.widget.ShadowOverlayHelper
import androidx.leanback.widget.VerticalGridPresenter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.auth.ConnectivityObserver
import app.auth.Screen
import app.detail.ChannelListPresenter
import app.fragments.BaseFragment
import app.fragments.ChannelCategoriesAnimationListener
import app.fragments.FragmentAnimationListener
import app.fragments.ItemClickHandler
import app.fragments.ItemClickListener
import app.fragments.KeyHandler
import app.fragments.ReflectiveRowsFragment
import app.fragments.TvChannelCategoryListener
import app.fragments.TvChannelsFocusListener
import app.fragments.TvChannelsFocusSearch
import app.tvui.DiffedObjectAdapter
import app.tvui.ItemIdDiffCallback
import androidx.recyclerview.widget.DiffUtil
import app.home.ChannelCardModel
import app.tvui.PlayerInteractor
import eu.obvano.tv.fragments.SelectedChannelIdSource
import app.viewmodels.ChannelListViewModel
import app.viewmodels.ChannelListViewModel.Action
import by.kirich1409.viewbindingdelegate.viewBinding
import eu.obvano.tv.databinding.FragmentTvChannelsBinding
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import mg.izytv.izytv.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TvChannelsFragment(
    @JvmField val playerInteractor: PlayerInteractor
) : BaseFragment() {

    /**
     * Both are injected lazily by Koin, so the first access resolves them.
     */
    private val service: ConnectivityObserver by inject()
    private val preferences: SharedPreferences by inject()
    val viewModel: ChannelListViewModel by viewModel()
    val viewBinding by viewBinding(FragmentTvChannelsBinding::bind)
    /**
     * This handler is bound to the main looper, so refreshRunnable runs on the UI thread.
     */
    val handler by lazy { Handler(Looper.getMainLooper()) }

    lateinit var gridFragment: GridFragment
    private var menuOpen = false
    private lateinit var menuFragment: TvChannelCategoriesFragment
    @JvmField var rootView: View? = null
    var selectedChannelId: Long? = null
    /**
     * This value is lazy because resources need an attached context and can't be read during
     * construction.
     */
    @JvmField val autoHideInterval = lazy { resources.getInteger(R.integer.player_side_menus_auto_hide_interval_ms).toLong() }
    @JvmField val hideMenuRunnable = Runnable { animateMenu(false) }

    // Asks the view model to refresh the channel list every minute while resumed
    val refreshRunnable = object : Runnable {
        override fun run() {
            // This uses the fragment's lifecycleScope, not the view's, and launchWhenStarted holds
            // the emit until the fragment is at least STARTED.
            lifecycleScope.launchWhenStarted { viewModel.actions.emit(Action.Refresh(selectedChannelId)) }
            // The runnable reposts itself, so refreshes repeat every 60 s until onPause removes
            // it.
            handler.postDelayed(this, 60_000L)
        }
    }
    private val channelChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "notification.channel_changed") {
                // If the intent has no "channelId" extra, getLongExtra returns 0L. The grid
                // highlight and the view model selection then both get 0.
                gridFragment.setCurrentChannel(intent.getLongExtra("channelId", 0L))
                viewModel.selectedChannel.value = ChannelListViewModel.SelectedChannel(intent.getLongExtra("channelId", 0L))
            }
        }
    }
    private val screen: Screen = Screen.PlayerChannelsMenuScreen

    override fun getScreenType() = screen

    /**
     * The returned view is later bound by viewBinding and searched for the child grid and
     * categories fragments.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_tv_channels, container, false)

    override fun onResume() {
        super.onResume()

        // The root view requests focus again on every resume.
        requireView().requestFocus()

        val context = requireContext()
        LocalBroadcastManager.getInstance(context).registerReceiver(
            channelChangedReceiver,
            IntentFilter("notification.channel_changed")
        )
        // The first refresh comes one minute after resuming, not right away. The view model is not
        // refreshed on resume itself.
        handler.postDelayed(refreshRunnable, 60_000L)
        // This flag is written as true on every resume.
        preferences.edit { putBoolean("tv_channels_opened", true) }
    }

    override fun onPause() {
        super.onPause()

        val context = requireContext()
        // This unregister pairs with the registration in onResume, so broadcasts are only handled
        // while resumed.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(channelChangedReceiver)

        // hideMenuRunnable is removed through the view, but refreshRunnable is removed through
        // handler. Each must be removed from the same queue it was posted to.
        requireView().removeCallbacks(hideMenuRunnable)
        handler.removeCallbacks(refreshRunnable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This local shadows the fragment's lifecycleScope with the view lifecycle's scope, so
        // these collectors are cancelled when the view is destroyed.
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        gridFragment = childFragmentManager.findFragmentById(R.id.gridFragment) as GridFragment
        gridFragment.setCurrentChannel(requireArguments().getLong("channel_id"))
        // getLong returns 0 if "channel_id" is missing, and requireArguments throws if the
        // fragment has no arguments.
        viewModel.selectedChannel.value = ChannelListViewModel.SelectedChannel(requireArguments().getLong("channel_id"))
        menuFragment =
            childFragmentManager.findFragmentById(R.id.categoriesFragment) as TvChannelCategoriesFragment

        // Bind UI
        lifecycleScope.launchWhenStarted {
            // combine emits again whenever either the list or the selection changes.
            // distinctUntilChanged skips a re-emitted list that is equal to the last one, and
            // collectLatest cancels a collection still running when a newer pair arrives.
            combine(
                viewModel.channelList.distinctUntilChanged(), viewModel.selectedChannel
            ) { channelList, selectedChannel -> channelList to selectedChannel }.flowWithLifecycle(
                lifecycle, Lifecycle.State.STARTED
            ).collectLatest { (channelList, selectedChannel) ->
                gridFragment.channelAdapter.setData(channelList.toImmutableList())
                // This runs after setData because setCurrentChannel looks up row indexes in
                // channelAdapter.currentList.
                gridFragment.setCurrentChannel(selectedChannel.id)
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.isLoading.collectLatest { isLoading ->
                viewBinding.textViewLoading.isVisible = isLoading
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.channelCategories.collectLatest { channelCategories ->
                menuFragment.setChannelCategories(channelCategories)
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.channelCategory.collectLatest { channelCategory ->
                menuFragment.setSelectedChannelCategory(channelCategory)
            }
        }

        gridFragment.onItemViewClickedListener = ItemClickListener(this, 5)

        // The category menu's selection and click callbacks are routed back to this fragment
        // through helper objects.
        menuFragment.gridFragment.selectionHandler.onSelectionChangeListenerSetter =
            TvChannelCategoryListener(this)
        menuFragment.gridFragment.itemClickHandler =
            ItemClickHandler(this, 3)

        // Key interception, child focus and focus search on the content frame are all delegated to
        // helpers that receive this fragment.
        viewBinding.frameLayoutContent.onKeyInterceptListener = KeyHandler(this, 0)
        viewBinding.frameLayoutContent.onChildFocusListener = TvChannelsFocusListener(this)
        viewBinding.frameLayoutContent.onFocusSearchListener = TvChannelsFocusSearch(this)
    }

    class GridFragment : ReflectiveRowsFragment() {

        companion object {
            private const val DEFAULT_INDEX = 0
        }

        private var currentChannelId: Long? = null
        private val channelIdSource = object : SelectedChannelIdSource {
            // This returns the id last stored by setCurrentChannel. It is the only way
            // channelPresenter can reach the current channel.
            override fun getProfileId() = currentChannelId
        }
        private val channelPresenter by lazy { ChannelListPresenter(channelIdSource) }
        /**
         * Items are compared by ItemIdDiffCallback, and the cast adapts its shared instance to
         * ChannelCardModel items.
         */
        val channelAdapter by lazy { @Suppress("UNCHECKED_CAST") DiffedObjectAdapter(channelPresenter, ItemIdDiffCallback.instance as DiffUtil.ItemCallback<ChannelCardModel>) }

        private var autoSelect = true

        /** Set when a category is chosen: the list's next rows replace the current ones. */
        var needsRefresh = false

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The anonymous subclass only overrides the shadow options, giving the cards rounded
            // corners with the card_corner_radius dimension.
            object : VerticalGridPresenter(3, true) {
                override fun createShadowOverlayOptions(): ShadowOverlayHelper.Options =
                    ShadowOverlayHelper.Options().roundedCornerRadius(
                        resources.getDimensionPixelSize(R.dimen.card_corner_radius)
                    )
            }.apply {
                // The grid is set to one column, so the channels show as a vertical list.
                numberOfColumns = 1
            }.let { setGridPresenter(it) }
            adapter = channelAdapter
        }

        /**
         * The inflater is cloned with TvChannelsFragmentStyle, so the grid's views inflate with
         * that theme.
         */
        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
        ): View? = super.onCreateView(
            inflater.cloneInContext(
                ContextThemeWrapper(
                    inflater.context, R.style.TvChannelsFragmentStyle
                )
            ), container, savedInstanceState
        )

        // Redraws the previously and the newly highlighted channel cards
        fun setCurrentChannel(channelId: Long?) {
            // The old index must be taken before currentChannelId changes. Example: for ids [10,
            // 20, 30], switching from 20 to 30 gives oldIndex 1 and newIndex 2, so both rows
            // rebind.
            val oldIndex = channelAdapter.currentList.indexOfFirst { it.channelId == currentChannelId }
            currentChannelId = channelId
            val newIndex = channelAdapter.currentList.indexOfFirst { it.channelId == currentChannelId }

            // An index of -1 means the id is not in the list, for example before the first setData
            // or for the 0 default, so nothing is notified. If the old and new ids are the same,
            // the same row is notified twice.
            if (oldIndex >= 0) {
                channelAdapter.notifyItemRangeChanged(oldIndex, 1)
            }
            if (newIndex >= 0) {
                channelAdapter.notifyItemRangeChanged(newIndex, 1)
            }
        }
    }

    /** Focus entered the categories pane ([first]) or the channels pane: the category menu opens or closes. */
    @JvmOverloads fun onPaneFocused(first: Boolean, animate: Boolean = true) = animateMenu(first, animate)

    /** Closing the category menu drops its pending auto-hide. */
    private fun hideMenu() = view?.removeCallbacks(hideMenuRunnable)

    // Expands or collapses the channel categories side menu
    fun animateMenu(open: Boolean, animate: Boolean = true) {
        // Repeated calls with the same state return here and don't restart the animators.
        if (menuOpen == open) return

        menuOpen = open
        if (open.not()) {
            hideMenu()
        }

        menuFragment.apply {
            // The previous animators are cancelled so they don't keep writing values while new
            // ones run.
            widthAnimator?.cancel()
            headerAnimator?.cancel()
            val durationInMs = when {
                // When animate is false the duration is 0, so the menu jumps straight to its end
                // state. Opening takes 200 ms and closing takes 100 ms.
                animate.not() -> 0L
                open -> 200L
                else -> 100L
            }
            // This runs from defaultCategoryId to backgroundWidthExpanded when opening and the
            // reverse when closing. Each update goes to a FragmentAnimationListener that holds the
            // menu fragment.
            ValueAnimator.ofInt(
                if (open) defaultCategoryId else backgroundWidthExpanded,
                if (open) backgroundWidthExpanded else defaultCategoryId
            ).also { animator ->
                animator.duration = durationInMs
                animator.addUpdateListener(
                    FragmentAnimationListener(
                        this, 1
                    )
                )
                animator.start()
            }.also { widthAnimator = it }

            // This animates the headers between headersWidthCollapsed and headersWidthExpanded in
            // the same direction and with the same duration as the width animation.
            ValueAnimator.ofInt(
                if (open) headersWidthCollapsed else headersWidthExpanded,
                if (open) headersWidthExpanded else headersWidthCollapsed
            ).also { animator ->
                animator.duration = durationInMs
                animator.addUpdateListener(
                    ChannelCategoriesAnimationListener(
                        this
                    )
                )
                animator.start()
            }.also { headerAnimator = it }

            // Inside menuFragment.apply, gridFragment resolves to the menu's own grid, not this
            // fragment's channel grid.
            gridFragment.apply {
                if (presenterAdapter.isExpanded != open) {
                    presenterAdapter.isExpanded = open
                    // Every row is rebound so that each one redraws for the new expanded state.
                    // The check above skips this when the state already matches.
                    itemBridgeAdapter.notifyItemRangeChanged(0, itemBridgeAdapter.size())
                }
            }
            if (open) {
                focusedCategory()
            }
        }
    }
}
