/*
 * Shows a grid of channel or radio cards and keeps it current by asking ChannelListViewModel to
 * refresh. The view model's state flows drive the progress bar, the error and empty labels, the
 * grid's list and its selection. The fragment sends the view model a Refresh action each time
 * connectivity is reported, and once a minute between onStart and onStop. Clicking a channel card
 * opens that channel's event detail, which is transparent for radios, and clicking the header item
 * opens the paywall.
 */
package eu.obvano.tv.fragments

import app.auth.ConnectivityObserver
import app.auth.Screen
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.VerticalGridPresenter
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.fragments.BaseFragment
import app.fragments.ReflectiveRowsFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import eu.obvano.data.model.RecommendationType
import app.binding.ProgressTwoTextFooterBinding as FragmentChannelsBinding
import mg.izytv.izytv.R
import app.model.ChannelType
import org.koin.android.ext.android.inject
import app.errors.toErrorMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.detail.ChannelCardPresenter
import app.tvui.DiffedObjectAdapter
import app.tvui.ItemIdDiffCallback.instance as ItemIdDiffCallback
import app.viewmodels.ChannelListViewModel

class ChannelsFragment : BaseFragment() {

    private lateinit var gridFragment: GridFragment

    /**
     * Read once from the "channel_type" argument; a missing or unrecognised value gives null, and
     * that null is passed on unchanged in every Refresh action.
     */
    private val channelType by lazy {
        when (requireArguments().getString("channel_type")) {
            "channel" -> ChannelType.Channel
            "radio" -> ChannelType.Radio
            "unknown" -> ChannelType.Unknown
            else -> null
        }
    }
    /**
     * Only its isConnected flow is read here, and every true value triggers a reload.
     */
    private val preferences by inject<ConnectivityObserver>()
    /**
     * Main-thread handler that schedules the periodic refresh; the same instance posts and removes
     * refreshRunnable, so the removal in onStop matches what onStart posted.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private val viewBinding by viewBinding(FragmentChannelsBinding::bind)
    private val viewModel by viewModel<ChannelListViewModel>()

    override fun getScreenType(): Screen = Screen.ChannelsScreen

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_channels, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The first refresh comes 60 000 ms after start, and refreshRunnable then re-posts itself,
        // so a fragment started at 0 s reloads at 60 s, 120 s and so on.
        mainHandler.postDelayed(refreshRunnable, 60 * 1000)
    }

    override fun onStop() {
        super.onStop()
        // Drops the pending run, so no reload is scheduled while stopped; the next onStart begins
        // a new full minute.
        mainHandler.removeCallbacks(refreshRunnable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Coroutines launched here follow the view's lifecycle: they pause while it is below
        // STARTED and are cancelled when the view is destroyed.
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        // The grid is declared in the layout, so it already exists here; its adapter is what the
        // items flow feeds.
        gridFragment = childFragmentManager.findFragmentById(R.id.gridFragment) as GridFragment

        // Radio lists get the radio label; Channel, Unknown and a null type all get the channel
        // label.
        viewBinding.textViewError.setText(
            if (channelType == ChannelType.Radio) R.string.label_no_radios_purchased
            else R.string.label_no_channels_purchased
        )

        lifecycleScope.launchWhenStarted {
            viewModel.isLoading.collect { viewBinding.progressBar.isVisible = it }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.isError.collect { viewBinding.textViewError.isVisible = it }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.isEmpty.collect { viewBinding.textViewNoData.isVisible = it }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.items.collect { gridFragment.gridAdapter.submitList(it) }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.selectedPosition.collect { gridFragment.setSelectedPosition(it) }
        }
        lifecycleScope.launchWhenStarted {
            // The error text goes to the no-data label, not to textViewError, whose text is set
            // once above.
            viewModel.errorMessages.collect { viewBinding.textViewNoData.text = it }
        }
        lifecycleScope.launchWhenStarted {
            preferences.isConnected.collect { connected ->
                if (connected) {
                    // Each connection report restarts loading with the current type, so the list
                    // reloads after the network returns.
                    viewModel.actions.emit(ChannelListViewModel.Action.Refresh(channelType = channelType))
                }
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.navigationEvents.collect { findNavController().navigate(it) }
        }

        gridFragment.setOnItemViewClickedListener { _, item, _, _ ->
            when (item) {
                is ChannelItem -> {
                    selectContent(RecommendationType.TV, item.channel.primaryId)
                    // is_transparent is true only for radios; the detail screen then uses a
                    // transparent background and creates no player of its own.
                    findNavController().navigate("event_detail/${item.channel.id}?is_transparent=${channelType == ChannelType.Radio}")
                }
                is HeaderItem -> {
                    // The header item records the content request before leading to the paywall.
                    selectRequestedContent()
                    findNavController().navigate("paywall")
                }
            }
        }
    }

    // browse: the error text of the view model's state (the screen shows it on the no-data text).
    private val ChannelListViewModel.errorMessages: Flow<String?>
        get() = stateFlow.map { it.error }.distinctUntilChanged().map { error ->
            error?.let { it.toErrorMessage(requireContext()) ?: getString(R.string.message_something_went_wrong) }
        }

    /**
     * Child leanback grid that hosts the channel cards; its adapter is public so the parent can
     * submit lists to it.
     */
    class GridFragment : ReflectiveRowsFragment() {

        private val presenter by lazy { ChannelCardPresenter() }
        /**
         * Lazy, so the first reader creates it, whether that is onCreate here or the parent's
         * collector; submitted lists are diffed with ItemIdDiffCallback rather than replaced.
         */
        val gridAdapter by lazy {
            DiffedObjectAdapter(
                presenter,
                ItemIdDiffCallback
            )
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // Five columns, a large zoom on the focused card, no focus dimmer and no shadows.
            setGridPresenter(VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_LARGE, false).apply {
                setNumberOfColumns(5)
                setShadowEnabled(false)
            })
            setAdapter(gridAdapter)
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // Inflating through a themed copy of the inflater applies
            // ChannelsGridSupportFragmentStyle to the grid's views without changing the activity's
            // theme.
            val themeWrapperInflater = inflater.cloneInContext(
                ContextThemeWrapper(
                    inflater.context,
                    R.style.ChannelsGridSupportFragmentStyle
                )
            )
            return super.onCreateView(themeWrapperInflater, container, savedInstanceState)
        }
    }

    // Asks the view model to reload the channel list once a minute while the fragment is started.
    private val refreshRunnable = object : Runnable {
        override fun run() {
            // The runnable is only posted while the fragment is started, so this coroutine starts
            // at once; it uses the fragment's own lifecycleScope, not the view's.
            lifecycleScope.launchWhenStarted {
                viewModel.actions.emit(ChannelListViewModel.Action.Refresh(channelType = channelType))
            }
            // Re-posting from inside run keeps the one-minute cycle going until onStop removes it.
            mainHandler.postDelayed(this, 60 * 1000)
        }
    }
}
