/*
 * Shows one recording's detail screen: a header card and recommendation rows, built from the
 * ProgramDetailViewModel state for the event_id argument. onViewCreated collects the view model's
 * flows while the view is started. Rows and saved row focus go to the child RowsFragment, and
 * loading and error state go to the binding. LoadAction is sent last. Header button ids pass
 * through headerActions, which plays, emits view model actions or navigates. Playback goes to the
 * PlayerInteractor when one was given, and otherwise to the recording player route.
 */
package eu.obvano.tv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.auth.AnalyticsEvent
import app.auth.Screen
import app.detail.DetailsPresenter
import app.detail.SingleItemRowPresenter
import app.fragments.BaseFragment
import app.fragments.BaseRowsFragment
import app.home.ListItem2 as DetailListItem
import app.home.ItemRow
import app.tvui.PlayerInteractor
import app.viewmodels.ProgramDetailViewModel
import by.kirich1409.viewbindingdelegate.viewBinding
import eu.obvano.data.model.RecommendationType
import app.binding.ProgressTextCardBinding as FragmentRecordingDetailBinding
import mg.izytv.izytv.R
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import android.widget.Toast
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Row
import app.errors.toErrorMessage
import app.fragments.attachNavigation
import app.fragments.selectContent
import app.home.HomeRowPresenter
import app.model.MutationType
import app.tvui.IntCallback
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * When callback is non-null, playback is handed to it instead of navigating; a fragment built
 * through the no-argument constructor gets null and navigates.
 */
class RecordingDetailFragment(private val callback: PlayerInteractor? = null) : BaseFragment() {

    /**
     * Both arguments are read lazily on first use; requireArguments throws if the fragment was
     * created without a bundle.
     */
    private val eventId by lazy { requireArguments().getLong("event_id") }
    private val isTransparent by lazy { requireArguments().getBoolean("is_transparent") }

    private val viewBinding by viewBinding(FragmentRecordingDetailBinding::bind)
    /**
     * The first access resolves eventId, so the view model is keyed by the argument's event id.
     */
    private val viewModel: ProgramDetailViewModel by viewModel { parametersOf(eventId) }
    private lateinit var rowsFragment: RowsFragment

    override fun getScreenType() = Screen.RecordingDetailScreen

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory must be installed before super.onCreate, which may recreate saved child
        // fragments; a restored RowsFragment then gets the inverted flag too, so a transparent
        // detail screen has an opaque rows child and the reverse.
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String) =
                when (className) {
                    RowsFragment::class.java.name ->
                        RowsFragment(isTransparent = !isTransparent)
                    else ->
                        super.instantiate(classLoader, className)
                }
        }
        super.onCreate(savedInstanceState)
    }

    fun playRecording(ignoreFollow: Boolean) {
        // first() needs a header card in the state, so this is only valid after the rows have
        // loaded; otherwise it throws NoSuchElementException.
        val recording = viewModel.state.rows.filterIsInstance<DetailListItem.CardListItem>().first().card.recording
        entityPlay(
            type = RecommendationType.Recording,
            id = recording.id,
            event = AnalyticsEvent.RecordingPlaybackEvent
        )
        if (callback == null) {
            // For eventId 42 and ignoreFollow true the route is
            // "recording_player/42?ignore_follow=true".
            findNavController().navigate("recording_player/${recording.eventId}?ignore_follow=$ignoreFollow")
        } else {
            callback.play(recording.eventId, ignoreFollow)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_recording_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A transparent screen lets its host show through behind the rows.
        view.setBackgroundResource(if (isTransparent) R.color.background_transparent else R.color.background)
        val lifecycleScope = viewLifecycleOwner.lifecycleScope

        // The child comes from the layout; the cast fails if that id holds another fragment type.
        rowsFragment = childFragmentManager.findFragmentById(R.id.rowsFragment) as RowsFragment
        // Each block runs once per view, pauses while the view is stopped and is cancelled when
        // the view is destroyed.
        lifecycleScope.launchWhenStarted { viewModel.rows.collect { rowsFragment.submitRows(it) } }
        lifecycleScope.launchWhenStarted { viewModel.isLoading.collect { viewBinding.progressBar.isVisible = it } }
        lifecycleScope.launchWhenStarted { viewModel.isError.collect { viewBinding.textViewError.isVisible = it } }
        lifecycleScope.launchWhenStarted { viewModel.errorMessage.collect { viewBinding.textViewError.text = it } }
        // rowsState is null after the child's onDestroy, so updates arriving then are dropped.
        lifecycleScope.launchWhenStarted { viewModel.hasReplay.collect { rowsFragment.rowsState?.hasReplay = it } }
        lifecycleScope.launchWhenStarted { viewModel.positions.collect { rowsFragment.positionsById = it } }
        lifecycleScope.launchWhenStarted { viewModel.navigateToEvent.collect { findNavController().navigate(it) } }
        lifecycleScope.launchWhenStarted { viewModel.playRequests.collect { playRecording(it) } }
        lifecycleScope.launchWhenStarted { viewModel.events.collect { rowsFragment.rowsState?.actionClicks(it) } }
        if (!isTransparent) {
            // Only the opaque screen closes itself when the recording is gone; a transparent one
            // leaves that to its host.
            lifecycleScope.launchWhenStarted { viewModel.navigateBack.collect { findNavController().popBackStack() } }
        }
        // Play starts without ignoring follow; the header's other buttons (play from the beginning,
        // delete, my list, category) are handled by headerActions.
        rowsFragment.rowsState!!.actionListener = headerActions { actionId ->
            if (actionId == R.id.buttonPlay) {
                playRecording(false)
            }
        }

        // This is called after actionListener is set, and the rows child is already attached.
        setupBackground(rowsFragment, isTransparent)
        lifecycleScope.launchWhenStarted { viewModel.messages.collect { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() } }
        // send suspends until the channel takes the action; it is sent once per view creation, not
        // on every restart.
        lifecycleScope.launchWhenStarted { viewModel.actions.send(ProgramDetailViewModel.ProgramDetailAction.LoadAction) }
    }

    class RowsFragment(isTransparent: Boolean = false) : BaseRowsFragment(isTransparent) {

        /**
         * Created in onCreate and cleared in onDestroy; the outer fragment reads it through safe
         * calls.
         */
        var rowsState: DetailsPresenter? = null
        var positionsById: Map<Long, Int>? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // false is the first parameter for this detail presenter; player and playerViewModel
            // come from BaseRowsFragment.
            rowsState = get<DetailsPresenter> { parametersOf(false, player, playerViewModel) }
        }

        override fun onDestroy() {
            super.onDestroy()
            rowsState = null
        }

        override fun createPresenterSelector() =
            super.createPresenterSelector().apply {
                // This relies on onCreate having already set rowsState; the header row presenter
                // shares the same DetailsPresenter as the action listener.
                addClassPresenter(ItemRow::class.java, SingleItemRowPresenter(rowsState!!))
            }

        override fun onStart() {
            super.onStart()
            // Focus goes to the rows each time the fragment starts, so D-pad input lands on the
            // header or cards.
            view?.requestFocus()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // This screen needs no per-row callback, only the resume scroll.
            addResumeScrollListener { }
        }

        override fun getThemeResId() = R.style.DetailFragmentStyle

        /** The header as a single-item row, each recommendation row as a card row. */
        fun submitRows(rows: List<DetailListItem>) {
            // For example, [CardListItem, Row, Row] becomes [ItemRow, HomeRowPresenter,
            // HomeRowPresenter]; the diff applies with no commit callback.
            adapter.submitList(rows.map { row ->
                when (row) {
                    is DetailListItem.CardListItem -> ItemRow().also { it.bind(row.card) }
                    is DetailListItem.Row -> ArrayObjectAdapter(contentViewModel).let { cards ->
                        cards.setItems(row.model.cardModels, null)
                        HomeRowPresenter(row.model.rowType, HeaderItem(row.model.rowId, row.model.title), cards)
                    }
                }
            }, null)
        }

        /**
         * The first selection of each recommendation row moves to its saved card ([positionsById]
         * by row id, used once); [onSelected] is told every selected row.
         */
        fun addResumeScrollListener(onSelected: (Row?) -> Unit) {
            onItemViewSelectedListener = OnItemViewSelectedListener { _, _, _, row ->
                onSelected(row)
                // Rows without an id, such as a null row, take no resume scroll.
                val rowId = row?.id ?: return@OnItemViewSelectedListener
                // An unknown row id or a null map gives 0, which means no move.
                val position = positionsById?.get(rowId) ?: 0
                // The entry is removed so later selections of the same row keep the user's
                // position; for {7 to 3}, the first selection of row 7 jumps to card 3 and the map
                // becomes empty.
                positionsById = positionsById?.minus(rowId)
                if (position > 0) {
                    // indexOf finds the row's adapter index, and the task then selects the card
                    // inside that row.
                    setSelectedPosition(adapter.differ.currentList.indexOf(row), true, ListRowPresenter.SelectItemViewHolderTask(position))
                }
            }
        }
    }

    // recdetail: the view model's state and events under the names this screen reads.
    private val ProgramDetailViewModel.rows get() = stateFlow.map { it.rows }.distinctUntilChanged()
    /**
     * distinctUntilChanged stops unchanged state from toggling the views again.
     */
    private val ProgramDetailViewModel.isLoading get() = stateFlow.map { it.isProgressBarVisible }.distinctUntilChanged()
    private val ProgramDetailViewModel.isError get() = stateFlow.map { it.isErrorTextViewVisible }.distinctUntilChanged()
    /**
     * This is null when the state holds no error; an error without a mapped text shows the generic
     * message.
     */
    private val ProgramDetailViewModel.errorMessage
        get() = stateFlow.map { state ->
            state.error?.let { it.toErrorMessage(requireContext()) ?: getString(R.string.message_something_went_wrong) }
        }.distinctUntilChanged()
    /** The focused card of each recommendation row (defaultFocus counts from 1). */
    private val ProgramDetailViewModel.positions
        get() = stateFlow.map { state ->
            state.rows.filterIsInstance<DetailListItem.Row>().associate { it.model.rowId to ((it.model.defaultFocus ?: 1) - 1) }
        }.distinctUntilChanged()
    // The view model gives no replay flag, routes, play requests or header events: play and the
    // other actions come from the header's buttons.
    private val ProgramDetailViewModel.hasReplay get() = emptyFlow<Boolean>()
    /**
     * These flows complete at once, so their collectors in onViewCreated finish without doing
     * anything.
     */
    private val ProgramDetailViewModel.navigateToEvent get() = emptyFlow<String>()
    private val ProgramDetailViewModel.playRequests get() = emptyFlow<Boolean>()
    private val ProgramDetailViewModel.events get() = emptyFlow<Int>()
    /** The recording was deleted: the screen closes. */
    private val ProgramDetailViewModel.navigateBack get() = recordingState
    /** The failures of the delete and my-list buttons. */
    private val ProgramDetailViewModel.messages
        get() = merge(channelErrorEvents.receiveAsFlow(), customerErrorEvents.receiveAsFlow(), ratingErrorEvents.receiveAsFlow())
            .map { it.toErrorMessage(requireContext()) ?: getString(R.string.message_something_went_wrong) }

    /**
     * The error text is shown in the binding's titleText view.
     */
    private val FragmentRecordingDetailBinding.textViewError get() = titleText

    /** A header action id as if its button was clicked. */
    private fun DetailsPresenter.actionClicks(actionId: Int) = actionListener?.accept(actionId)

    /**
     * This records the play as a selection of the recording, with the playback analytics event.
     */
    private fun entityPlay(type: RecommendationType, id: Long, event: AnalyticsEvent) = selectContent(type, id, event)

    /**
     * This forwards the event id and the follow flag unchanged.
     */
    private fun PlayerInteractor.play(recordingId: Long, ignoreFollow: Boolean) = playRecording(recordingId, ignoreFollow)

    /** Recommendation cards open through the navigation (a transparent screen keeps its host's). */
    private fun setupBackground(fragment: RowsFragment, isTransparent: Boolean) = attachNavigation(fragment, isTransparent)

    /**
     * The header's buttons (by view id): play from the beginning, delete (the record button in
     * its Remove state), my list and category; any other id goes to [other].
     */
    private fun headerActions(other: (Int) -> Unit) = IntCallback { id ->
        when (id) {
            // Both ids start from the beginning, with ignoreFollow set to true.
            R.id.buttonPlayFromBeginning, R.id.action_play_from_beginning -> playRecording(true)
            // The ids the shared click listeners (PlayActionClickListener) report.
            R.id.action_play -> playRecording(false)
            // In any other record state, the click does nothing.
            R.id.buttonRecord -> if (header?.recordButtonState == MutationType.Remove) {
                // tryEmit hands the action over without suspending, since this runs inside a click
                // callback.
                viewModel.actions.tryEmit(ProgramDetailViewModel.ProgramDetailAction.SelectAction)
            }
            // Each click toggles the recording's my-list membership in the view model.
            R.id.buttonMyList -> viewModel.actions.tryEmit(ProgramDetailViewModel.ProgramDetailAction.ToggleMyListAction)
            // With no header or no category id nothing happens; for category 5 on an opaque screen
            // the route is "category_detail/5?is_transparent=false".
            R.id.buttonOpenCategory -> header?.recording?.categoryId?.let {
                findNavController().navigate("category_detail/$it?is_transparent=$isTransparent")
            }
            else -> other(id)
        }
    }

    /**
     * This is re-read from the current state on every call, and is null until a header card is
     * loaded.
     */
    private val header get() = viewModel.state.rows.filterIsInstance<DetailListItem.CardListItem>().firstOrNull()?.card
}
