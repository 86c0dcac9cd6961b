/*
 * Shows the detail of one event as a header row followed by recommendation rows, held in a child
 * RowsFragment and loaded by MediaLibraryViewModel for the event_id argument. In onCreate, a
 * fragment factory gives that child a player only when the screen is not transparent.
 * onViewCreated binds the view model's state flows to the progress bar, error text, rows and
 * toasts, wires the header buttons, and sends LoadAction once started. Play requests go to the
 * optional PlayerInteractor when one was passed to the constructor, and otherwise navigate to the
 * tv_player route. The record and my-list buttons send actions to the view model, and the category
 * button navigates to that event's category screen.
 */
package eu.obvano.tv.fragments

import app.auth.AnalyticsEvent
import app.auth.Screen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.fragments.BaseFragment
import app.fragments.BaseRowsFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import eu.obvano.data.model.RecommendationType
import app.binding.ProgressTextBinding as FragmentEventDetailBinding
import mg.izytv.izytv.R
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.detail.ProgramPresenter
import app.detail.SingleItemRowPresenter
import app.home.HomeRow as DetailItem
import app.home.ItemRow
import app.tvui.PlayerInteractor
import app.viewmodels.MediaLibraryViewModel as EventDetailViewModel
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import app.errors.toErrorMessage
import app.fragments.attachNavigation
import app.fragments.selectContent
import app.home.HomeRowPresenter
import app.model.programId
import app.model.startTime
import app.tvui.IntCallback
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import java.util.Date

class EventDetailFragment(private val playerInteractor: PlayerInteractor? = null) : BaseFragment() {

    private lateinit var rowsFragment: RowsFragment

    /**
     * A missing event_id argument reads as 0, the default of Bundle.getLong.
     */
    private val eventId by lazy { requireArguments().getLong("event_id") }
    /**
     * A missing argument reads as false, which gives an opaque screen whose rows fragment has a
     * player.
     */
    private val isTransparent by lazy { requireArguments().getBoolean("is_transparent") }

    private val viewBinding by viewBinding(FragmentEventDetailBinding::bind)
    /**
     * The view model is keyed by eventId, which is passed as its only parameter.
     */
    private val viewModel by viewModel<EventDetailViewModel> {
        parametersOf(
            eventId
        )
    }

    override fun getScreenType(): Screen = Screen.EventDetailScreen

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory must be set before super.onCreate, because that call restores child
        // fragments; the layout's RowsFragment must already be built through it to receive
        // shouldCreatePlayer, and the default constructor would give false.
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                return when (className) {
                    RowsFragment::class.java.name -> RowsFragment(shouldCreatePlayer = !isTransparent)
                    else -> super.instantiate(classLoader, className)
                }
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_event_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        // Transparent screens let whatever lies beneath show through, while the others use the
        // opaque background colour.
        view.setBackgroundResource(if (isTransparent) R.color.background_transparent else R.color.background)

        // The cast needs the layout's rowsFragment to be this RowsFragment class, which the
        // factory above builds.
        rowsFragment = childFragmentManager.findFragmentById(R.id.rowsFragment) as RowsFragment
        lifecycleScope.launchWhenStarted {
            viewModel.isLoading.collect { viewBinding.progressBar.isVisible = it }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.isError.collect { viewBinding.textViewError.isVisible = it }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.errorMessages.collect { viewBinding.textViewError.text = it }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.rows.collect { rowsFragment.setRows(it) }
        }
        lifecycleScope.launchWhenStarted {
            // Each new state replaces the whole map of row id to focused card index held by the
            // child.
            viewModel.positionsById.collect { rowsFragment.positionsById = it }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.selectedPosition.collect { rowsFragment.setSelectedPosition(it) }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.playRequests.collect { playEvent(it) }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.navigationEvents.collect { findNavController().navigate(it) }
        }
        lifecycleScope.launchWhenStarted {
            // Every failure shows a toast, because equal messages in a row are not filtered out.
            viewModel.messages.collect { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
        }

        // Only opaque screens take a colour from the view model, since that colour would replace
        // the transparent background.
        if (!isTransparent) {
            lifecycleScope.launchWhenStarted {
                viewModel.backgroundColor.collect { requireView().setBackgroundColor(it) }
            }
        }
        // rowsViewModel is set in the child's onCreate and reset to null in its onDestroy, so that
        // onCreate must already have run here; header button presses then reach headerActions.
        rowsFragment.rowsViewModel!!.actionHandler = headerActions(::playEvent)
        attachNavigation(rowsFragment, isTransparent)
        // Loading is requested only once the view is started, after the collectors above have been
        // launched.
        lifecycleScope.launchWhenStarted { viewModel.actions.send(EventDetailViewModel.Action.LoadAction) }
        // Again once started: the rows fragment's own (empty) click listener, set when its view is
        // created, must not replace the navigation.
        lifecycleScope.launchWhenStarted { attachNavigation(rowsFragment, isTransparent) }
    }

    private fun playEvent(ignoreFollow: Boolean) {
        // Exactly one Event row must be present, because single() throws when the rows are empty
        // or hold several events.
        val eventItem = viewModel.currentState.rows
            .filterIsInstance<DetailItem.Event>()
            .single()
            .model
        val event = eventItem.event
        val channelId = eventItem.channel.id
        // The selection is recorded for analytics before playback starts.
        selectContent(RecommendationType.TV, event.programId, AnalyticsEvent.EventPlaybackEvent)
        // When the event can be played from its beginning, playback starts at the event's start
        // with the caller's ignoreFollow; otherwise it plays live with no date and ignoreFollow
        // false.
        if (eventItem.isAvailableForPlaybackFromBeginning) {
            // Without an interactor, channel 7 with a start time of 5000 ms and ignoreFollow true
            // navigates to "tv_player/7?date=5000&ignore_follow=true"; a null start time puts
            // "null" in the date.
            playerInteractor?.play(channelId, event.startTime, ignoreFollow)
                ?: findNavController().navigate("tv_player/${channelId}?date=${event.startTime?.time}&ignore_follow=${ignoreFollow}")
        } else {
            // For live playback, the fallback route writes date=null and ignore_follow=false.
            playerInteractor?.play(channelId)
                ?: findNavController().navigate("tv_player/${channelId}?date=${null as Date?}&ignore_follow=${false}")
        }
    }

    /**
     * shouldCreatePlayer is handed straight to BaseRowsFragment.
     */
    class RowsFragment(shouldCreatePlayer: Boolean = false) :
        BaseRowsFragment(shouldCreatePlayer) {

        /**
         * Created in onCreate and cleared in onDestroy; every read that uses !! must happen
         * between those two calls.
         */
        var rowsViewModel: ProgramPresenter? = null
        var positionsById: Map<Long, Int>? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            rowsViewModel = get<ProgramPresenter> {
                // Built after super.onCreate; the false flag, player and playerListener are passed
                // to ProgramPresenter as its Koin parameters.
                parametersOf(false, player, playerListener)
            }
        }

        override fun onDestroy() {
            super.onDestroy()

            rowsViewModel = null
        }

        override fun createPresenterSelector(): ClassPresenterSelector {
            val presenterSelector = super.createPresenterSelector()
            // ItemRow, the header's row class, is drawn by a SingleItemRowPresenter, while other
            // row classes keep the base fragment's presenters.
            presenterSelector.addClassPresenter(ItemRow::class.java, itemRowPresenter)
            return presenterSelector
        }

        /**
         * A getter, so each read builds a new presenter and throws if rowsViewModel is null.
         */
        private val itemRowPresenter
            get() = SingleItemRowPresenter(rowsViewModel!!)

        override fun onStart() {
            super.onStart()
            // Moves focus into the rows once they are visible, so remote keys start inside the
            // detail.
            view?.requestFocus()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            onItemViewClickedListener = OnItemViewClickedListener { _, _, _, _ -> }
        }

        override fun getThemeResId() = R.style.DetailFragmentStyle

        companion object {
            private const val INITIAL_INDEX = 0
        }

        // The header presenter's preview plays in this fragment's player, if it has one.
        private val playerListener get() = playerViewModel

        /** The header as a single-item row, each recommendation row as a card row. */
        fun setRows(rows: List<DetailItem>) {
            // An Event row becomes an ItemRow bound to the event model; a recommendation row
            // becomes a HomeRowPresenter that holds a header made from the row id and title, plus
            // a card adapter drawn by contentViewModel.
            adapter.submitList(rows.map { row ->
                when (row) {
                    is DetailItem.Event -> ItemRow().also { it.bind(row.model) }
                    is DetailItem.Row -> ArrayObjectAdapter(contentViewModel).let { cards ->
                        cards.setItems(row.row.cardModels, null)
                        // The cards are set without a diff callback, so each call replaces them as
                        // a whole.
                        HomeRowPresenter(row.row.rowType, HeaderItem(row.row.rowId, row.row.title), cards)
                    }
                }
            }, null)
        }
    }

    // details: the view model's state under the names this screen reads.
    private val EventDetailViewModel.isLoading get() = stateFlow.map { it.isProgressBarVisible }.distinctUntilChanged()
    private val EventDetailViewModel.isError get() = stateFlow.map { it.isErrorTextViewVisible }.distinctUntilChanged()
    /**
     * A null error gives null text, and an error that toErrorMessage cannot translate gets the
     * generic message.
     */
    private val EventDetailViewModel.errorMessages
        get() = stateFlow.map { state ->
            state.error?.let { it.toErrorMessage(requireContext()) ?: getString(R.string.message_something_went_wrong) }
        }.distinctUntilChanged()
    /**
     * distinctUntilChanged compares the lists by equality, so an equal row list does not rebuild
     * the rows.
     */
    private val EventDetailViewModel.rows get() = stateFlow.map { it.rows }.distinctUntilChanged()
    /** The focused card of each recommendation row (defaultFocus counts from 1). */
    private val EventDetailViewModel.positionsById
        get() = stateFlow.map { state ->
            state.rows.filterIsInstance<DetailItem.Row>().associate { it.row.rowId to ((it.row.defaultFocus ?: 1) - 1) }
        }.distinctUntilChanged()
    // The header row is selected first; play is asked by the header's buttons.
    private val EventDetailViewModel.selectedPosition get() = emptyFlow<Int>()
    private val EventDetailViewModel.playRequests get() = emptyFlow<Boolean>()
    /**
     * This flow is empty, so the collector in onViewCreated never navigates; navigation here comes
     * from attachNavigation and the category button.
     */
    private val EventDetailViewModel.navigationEvents get() = emptyFlow<String>()
    // No colour is derived from the poster: the screen keeps its theme background.
    private val EventDetailViewModel.backgroundColor get() = emptyFlow<Int>()
    /** The failures of the my-list and record buttons. */
    private val EventDetailViewModel.messages
        get() = kotlinx.coroutines.flow.merge(errorFlow, retryFlow, refreshFlow, loadFlow)
            .map { it.toErrorMessage(requireContext()) ?: getString(R.string.message_something_went_wrong) }

    /**
     * The binding's titleText serves as this screen's error label.
     */
    private val FragmentEventDetailBinding.textViewError get() = titleText

    /**
     * The defaults give live playback: no date and ignoreFollow false.
     */
    private fun PlayerInteractor.play(channelId: Long, date: Date? = null, ignoreFollow: Boolean = false) =
        playTv(channelId, date, ignoreFollow)

    /** The header's buttons (by view id): play, play from the beginning, record, my list, category. */
    private fun headerActions(play: (Boolean) -> Unit) = IntCallback { id ->
        when (id) {
            // Plain play passes false and play from the beginning passes true; playEvent decides
            // whether the event's start time is used.
            R.id.buttonPlay -> play(false)
            R.id.buttonPlayFromBeginning -> play(true)
            // tryEmit does not suspend, so it can be called directly from the click callback.
            R.id.buttonRecord -> viewModel.actions.tryEmit(EventDetailViewModel.Action.ToggleRecordAction)
            R.id.buttonMyList -> viewModel.actions.tryEmit(EventDetailViewModel.Action.ToggleMyListAction)
            // Through singleOrNull, the button does nothing when there is no Event row or the
            // event has no categoryId.
            R.id.buttonOpenCategory -> viewModel.currentState.rows.filterIsInstance<DetailItem.Event>()
                .singleOrNull()?.model?.event?.categoryId?.let {
                    // The category screen keeps this screen's transparency.
                    findNavController().navigate("category_detail/$it?is_transparent=$isTransparent")
                }
        }
    }
}
