/*
 * Shows an in-player menu that lists one channel's events in a one-column grid, with the first
 * event's date above it and a loading label. Event lists from TvEventsViewModel are diffed into
 * GridFragment's adapter, and after a list is applied the grid moves to the selected event while
 * selectionPending is set. Channel and event change broadcasts are received only between onResume
 * and onPause. Each selection change or intercepted key restarts a timer that hides the whole view
 * after autoHideIntervalMs.
 */
package eu.obvano.tv.fragments

import app.auth.Screen
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.ShadowOverlayHelper
import androidx.leanback.widget.VerticalGridPresenter
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import by.kirich1409.viewbindingdelegate.viewBinding
import app.fragments.BaseFragment
import app.fragments.ReflectiveRowsFragment
import app.home.EventCardModel
import app.detail.ProgramPresenter2
import mg.izytv.izytv.R
import app.tvui.DiffedObjectAdapter
import app.tvui.EventIdProvider
import app.tvui.ItemDiffCallback
import androidx.recyclerview.widget.DiffUtil
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.viewmodels.TvEventsViewModel

class TvEventsFragment : BaseFragment() {

    class GridFragment : ReflectiveRowsFragment() {
        /**
         * The event drawn as selected; null or an id not in the list highlights no card.
         */
        var selectedEventId: Long? = null

        /**
         * Reads selectedEventId on each call, so the presenter sees the latest value whenever it
         * binds a card.
         */
        private val eventIdProvider = object : EventIdProvider {
            override fun getEventId(): Long? = selectedEventId
        }

        private val presenter by lazy {
            ProgramPresenter2(eventIdProvider)
        }

        val eventsAdapter: DiffedObjectAdapter<EventCardModel> by lazy {
            DiffedObjectAdapter(presenter, @Suppress("UNCHECKED_CAST") (ItemDiffCallback.INSTANCE as DiffUtil.ItemCallback<EventCardModel>))
        }

        /**
         * Starts true and is set again on a channel change; while it is true, the next non-empty
         * applied list moves the grid to selectedEventId and clears it.
         */
        var selectionPending = true

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // Focused cards zoom with the large factor, and the second argument turns on the focus
            // dimmer; shadows take the card corner radius so they match rounded cards.
            val gridPresenter = object : VerticalGridPresenter(
                FocusHighlight.ZOOM_FACTOR_LARGE,
                true
            ) {
                override fun createShadowOverlayOptions(): ShadowOverlayHelper.Options {
                    return ShadowOverlayHelper.Options().roundedCornerRadius(
                        resources.getDimensionPixelSize(R.dimen.card_corner_radius)
                    )
                }
            }
            gridPresenter.numberOfColumns = 1

            setGridPresenter(gridPresenter)
            adapter = eventsAdapter
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // Inflating through a themed clone gives the grid's views TvChannelsFragmentStyle
            // without changing the parent's theme.
            return super.onCreateView(
                inflater.cloneInContext(
                    ContextThemeWrapper(
                        inflater.context,
                        R.style.TvChannelsFragmentStyle
                    )
                ), container, savedInstanceState
            )
        }

        fun selectEvent(eventId: Long?) {
            // Indexes are found before and after the change so that both the old card and the new
            // card are redrawn. For ids [5, 7, 9], moving from 7 to 9 rebinds positions 1 and 2.
            // An id that is not in the list gives -1 and is skipped.
            val prevIndex = eventsAdapter.items.indexOfFirst { it.eventId == selectedEventId }
            selectedEventId = eventId
            val newIndex = eventsAdapter.items.indexOfFirst { it.eventId == selectedEventId }
            // Rebind the previously and the newly selected cards
            if (prevIndex >= 0) {
                eventsAdapter.notifyItemRangeChanged(prevIndex, 1)
            }
            if (newIndex >= 0) {
                eventsAdapter.notifyItemRangeChanged(newIndex, 1)
            }
        }
    }

    private val preferences by inject<SharedPreferences>()

    private val binding by viewBinding(TvEventsBindingFactory)

    private val viewModel: TvEventsViewModel by viewModel()

    private val dateFormat by lazy(DateFormatProvider)

    /**
     * Hides this fragment's view rather than removing it; once the view is gone the call does
     * nothing.
     */
    @JvmField val hideControlsRunnable = Runnable { view?.visibility = View.INVISIBLE }

    val autoHideIntervalMs: Long by lazy {
        requireContext().resources.getInteger(R.integer.player_side_menus_auto_hide_interval_ms)
            .toLong()
    }

    /**
     * Assigned in onViewCreated; the receivers read it and are registered only in onResume, which
     * comes after onViewCreated.
     */
    lateinit var gridFragment: GridFragment

    override fun getScreenType() = Screen.PlayerEventsMenuScreen

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_tv_events, container, false)

    override fun onResume() {
        super.onResume()
        // Takes focus on each resume so remote keys reach this view and its key interceptor.
        requireView().requestFocus()
        val lbm = LocalBroadcastManager.getInstance(requireContext())
        lbm.registerReceiver(channelChangedReceiver, IntentFilter("notification.channel_changed"))
        lbm.registerReceiver(eventChangedReceiver, IntentFilter("notification.event_changed"))
        // Records in shared preferences that the events menu has been shown; apply writes in the
        // background.
        preferences.edit().putBoolean("tv_events_opened", true).apply()
    }

    override fun onPause() {
        super.onPause()
        val lbm = LocalBroadcastManager.getInstance(requireContext())
        lbm.unregisterReceiver(channelChangedReceiver)
        lbm.unregisterReceiver(eventChangedReceiver)
        // A pending hide is dropped so it cannot fire while the menu is paused.
        requireView().removeCallbacks(hideControlsRunnable)
    }

    private val channelChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "notification.channel_changed") {
                // Set again so the new channel's list selects selectedEventId, or the first card
                // when that event is absent.
                gridFragment.selectionPending = true
                val channelId = intent.getLongExtra("channelId", 0L)
                loadChannel(channelId)
            }
        }
    }

    private val eventChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "notification.event_changed") {
                gridFragment.selectEvent(intent.getLongExtra("eventId", 0L))
            }
        }
    }

    private fun loadChannel(channelId: Long) {
        // Uses the fragment's own lifecycleScope, not the view scope taken in onViewCreated, and
        // runs once the fragment is at least created.
        lifecycleScope.launchWhenCreated {
            viewModel.setChannelId(channelId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        val arguments = requireArguments()
        // getLong gives 0 for a missing argument. A channel id of 0 skips the load at the end of
        // this method, and an event id of 0 is still stored as the selection.
        val channelId = arguments.getLong("channel_id")
        val eventId = arguments.getLong("event_id")
        // The layout must declare a GridFragment child with this id, or the cast throws.
        gridFragment =
            childFragmentManager.findFragmentById(R.id.gridFragment) as GridFragment
        gridFragment.selectEvent(eventId)

        lifecycleScope.launchWhenCreated {
            // The date is taken from the first event only; an empty list clears the text.
            viewModel.events.collect { events ->
                binding.textViewDate.text =
                    events.firstOrNull()?.let { dateFormat.format(it.startTime) }
                // The selection waits for the list to be applied (the adapter diffs in the background).
                gridFragment.eventsAdapter.submitList(events) {

                if (gridFragment.selectionPending && events.isNotEmpty()) {
                    gridFragment.selectionPending = false
                    val position =
                        events.indexOfFirst { it.eventId == gridFragment.selectedEventId }
                    // indexOfFirst gives -1 when the selected event is absent, and maxOf turns
                    // that into the first card. With ids [5, 7, 9] and selection 7, the grid goes
                    // to position 1.
                    gridFragment.setSelectedPosition(maxOf(position, 0))
                }
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            viewModel.loading.collect {
                binding.textViewLoading.isVisible = it
            }
        }

        gridFragment.onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
            if (item is EventCardModel) {
                viewModel.playEvent(item)
            }
        }

        // Every selection restarts the auto-hide timer and passes the focused event to the view
        // model.
        gridFragment.setOnItemViewSelectedListener { _, item, _, _ ->
            requireView().removeCallbacks(hideControlsRunnable)
            requireView().postDelayed(hideControlsRunnable, autoHideIntervalMs)
            if (item is EventCardModel) {
                viewModel.setEventId(item.eventId)
            }
        }

        // Any key the root layout intercepts restarts the auto-hide timer; the listener returns
        // false each time.
        binding.root.setOnKeyInterceptListener { _, _, _ ->
            requireView().removeCallbacks(hideControlsRunnable)
            requireView().postDelayed(hideControlsRunnable, autoHideIntervalMs)
            false
        }

        if (channelId > 0L) {
            loadChannel(channelId)
        }
    }
}
