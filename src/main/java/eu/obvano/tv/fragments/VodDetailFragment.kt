/*
 * Shows one VOD's detail screen: a child RowsFragment lists a header row for the VOD and card rows
 * of recommendations, fed from VodDetailViewModel's state, under a progress bar and an error text.
 * onCreate installs a fragment factory so the child is built with a transparency flag.
 * onViewCreated starts collectors on the view's lifecycle, hooks up the header's buttons and sends
 * Load. Play either navigates to the player route or, when a presenterOverride was given, calls
 * its playVod. Private extension properties turn the view model's state into the flows read here,
 * and three of them are empty flows.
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
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import eu.obvano.data.model.RecommendationType
import app.fragments.BaseRowsFragment as AnyRowsFragment
import app.fragments.BaseFragment
import app.home.ItemRow as ActionsRow
import app.home.Row as DetailRow
import app.detail.SingleItemRowPresenter as ActionsRowPresenter
import app.detail.DetailRowPresenter as RowsViewModel
import mg.izytv.izytv.R
import app.tvui.PlayerInteractor as VodPresenter
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.viewmodels.VodDetailViewModel
import app.binding.ProgressTextFrameBinding as FragmentVodDetailBinding
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import app.errors.toErrorMessage
import app.fragments.attachNavigation
import app.fragments.selectContent
import app.home.HomeRowPresenter
import app.tv.cards.PosterView
import app.tvui.IntCallback
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map

/**
 * VodDetail screen.
 *
 * @see AnyRowsFragment
 */
class VodDetailFragment @JvmOverloads constructor(
    private val presenterOverride: VodPresenter? = null
) : BaseFragment() {

    /**
     * The no-argument constructor below gives a non-transparent fragment; the parent's factory
     * passes !isTransparent instead.
     */
    class RowsFragment(transparent: Boolean) : AnyRowsFragment(transparent) {

        constructor() : this(false)

        /**
         * Created in onCreate and kept for the fragment's life. createPresenterSelector and the
         * parent's onViewCreated dereference it with !!, so both must come after this fragment's
         * onCreate.
         */
        var rowsViewModel: RowsViewModel? = null
        /**
         * Written by the parent from the view model's rows: each row id maps to the zero-based
         * index of the card to focus.
         */
        var rowPositions: Map<Long, Int>? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Koin builds the presenter with false, this fragment's player and its player view
            // model as parameters.
            rowsViewModel = get<RowsViewModel> {
                parametersOf(false, rowsAdapter, rowsCallback)
            }
        }

        override fun onDestroyView() {
            super.onDestroyView()
            // Kept with the fragment (built in onCreate): the screen's next view, as when it comes
            // back from the purchase page, is bound to it before this fragment's view exists.
        }

        /**
         * Adds ActionsRowPresenter, built on rowsViewModel, to the base selector so that
         * ActionsRow items are rendered by it.
         */
        override fun createPresenterSelector() = super.createPresenterSelector().apply {
            addClassPresenter(
                ActionsRow::class.java,
                ActionsRowPresenter(rowsViewModel!!)
            )
        }

        override fun onResume() {
            super.onResume()
            view?.requestFocus()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Selection events are received here and ignored.
            setOnItemViewSelectedListener { _, _, _, _ -> }
        }

        override fun getThemeResId(): Int = R.style.DetailFragmentStyle

        // The header presenter's preview plays in this fragment's player, if it has one.
        private val rowsAdapter get() = player
        private val rowsCallback get() = playerViewModel

        /** The header as a single-item row, each recommendation row as a card row. */
        fun updateRows(rows: List<DetailRow>) {
            // Each DetailRow.Vod becomes an ActionsRow bound to its VOD. Each DetailRow.Rows
            // becomes a HomeRowPresenter whose header takes the row's id and title and whose cards
            // use contentViewModel. The list is submitted with no completion callback.
            adapter.submitList(rows.map { row ->
                when (row) {
                    is DetailRow.Vod -> ActionsRow().also { it.bind(row.vod) }
                    is DetailRow.Rows -> ArrayObjectAdapter(contentViewModel).let { cards ->
                        cards.setItems(row.row.cardModels, null)
                        HomeRowPresenter(row.row.rowType, HeaderItem(row.row.rowId, row.row.title), cards)
                    }
                }
            }, null)
        }
    }

    lateinit var rowsFragment: RowsFragment

    /**
     * getBoolean and getLong read false and 0 for missing arguments; each value is read once, on
     * first use.
     */
    private val isTransparent by lazy { requireArguments().getBoolean("is_transparent") }

    private val vodId by lazy { requireArguments().getLong("vod_id") }

    private val binding by viewBinding(VodDetailBindingFactory)

    private val viewModel: VodDetailViewModel by viewModel {
        parametersOf(vodId)
    }

    override fun getScreenType() = Screen.VodDetailScreen

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory is set before super.onCreate because the child fragments restored there are
        // instantiated through it.
        childFragmentManager.fragmentFactory = object : FragmentFactory() {

            override fun instantiate(
                classLoader: ClassLoader,
                className: String
            ): Fragment {
                return when (className) {
                    RowsFragment::class.java.name ->
                        RowsFragment(!isTransparent)
                    else -> super.instantiate(classLoader, className)
                }
            }
        }

        super.onCreate(savedInstanceState)
    }

    fun openFirstRecommendation(autoPlay: Boolean) {
        val rows = viewModel.currentState.rows
        // Throws NoSuchElementException when the current rows hold no DetailRow.Vod.
        val recommendedVod = rows.filterIsInstance<DetailRow.Vod>().first().model.vod

        // The selection is reported with the VOD playback event before the player opens.
        selectContent(RecommendationType.VOD, recommendedVod.id, AnalyticsEvent.VodPlaybackEvent)

        if (presenterOverride == null) {
            // autoPlay is carried as ignore_follow: for VOD 42 with autoPlay true the route is
            // vod_player/42?ignore_follow=true.
            findNavController().navigate("vod_player/${recommendedVod.id}?ignore_follow=$autoPlay")
        } else {
            // With an injected presenter, the player starts through playVod instead of navigation.
            presenterOverride.launchPlayer(recommendedVod.id, autoPlay)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_vod_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        view.setBackgroundResource(
            if (isTransparent) R.color.background_transparent else R.color.background
        )

        // The layout must hold a RowsFragment with this id, or the cast throws.
        rowsFragment = childFragmentManager.findFragmentById(R.id.rowsFragment) as RowsFragment

        lifecycleScope.launchWhenCreated {
            viewModel.stateFlow.collect { whenStarted { rowsFragment.updateRows(it.rows) } } // the rows fragment has its adapter once started
        }
        lifecycleScope.launchWhenCreated {
            viewModel.isLoading.collect { binding.progressBar.isVisible = it }
        }
        lifecycleScope.launchWhenCreated {
            // A null error hides the text; any other value is shown.
            viewModel.error.collect {
                binding.textViewError.text = it
                binding.textViewError.isVisible = it != null
            }
        }
        lifecycleScope.launchWhenCreated {
            // playRequests is an empty flow, so this collector ends without calling anything.
            viewModel.playRequests.collect { openFirstRecommendation(it) }
        }
        lifecycleScope.launchWhenCreated {
            viewModel.routes.collect { findNavController().navigate(it) }
        }
        lifecycleScope.launchWhenCreated {
            // A row with defaultFocus 3 maps to index 2, and a row without one maps to 0.
            viewModel.rowPositions.collect { rowsFragment.rowPositions = it }
        }
        lifecycleScope.launchWhenCreated {
            viewModel.closeRequests.collect { findNavController().popBackStack() }
        }
        // The colour is followed only for an opaque screen; its flow is empty, so the background
        // set above stays.
        if (!isTransparent) {
            lifecycleScope.launchWhenCreated {
                viewModel.backgroundColor.collect { requireView().setBackgroundColor(it) }
            }
        }

        // Replaces the rows view model's detailListener so that header button actions reach this
        // screen.
        rowsFragment.rowsViewModel!!.onPlayClicked = { openFirstRecommendation(it) }

        bindRowsFragment(rowsFragment, isTransparent)

        // When the web page reports its close URL, the VOD is reloaded.
        setFragmentResultListener("WebViewFragment.OnRedirectToCloseUrl") { _, _ ->
            viewModel.refresh()
        }
        // Load is sent each time the view is created.
        lifecycleScope.launchWhenCreated { viewModel.actions.send(VodDetailViewModel.Action.Load) }
        lifecycleScope.launchWhenCreated {
            // Errors from actions and from mutations are each shown as a short toast.
            viewModel.actionFlow.collect { showError(it) }
        }
        lifecycleScope.launchWhenCreated {
            viewModel.mutationFlow.collect { showError(it) }
        }
    }

    // details: the view model's state under the names this screen reads.
    private val VodDetailViewModel.isLoading get() = stateFlow.map { it.isProgressBarVisible }.distinctUntilChanged()
    /**
     * A present error becomes a user message, or the generic one when no specific text exists;
     * distinctUntilChanged skips repeats of the same text.
     */
    private val VodDetailViewModel.error: Flow<String?>
        get() = stateFlow.map { state ->
            state.error?.let { it.toErrorMessage(requireContext()) ?: getString(R.string.message_something_went_wrong) }
        }.distinctUntilChanged()
    // Play is asked by the header's buttons; the screen is closed by the back key only.
    private val VodDetailViewModel.playRequests get() = emptyFlow<Boolean>()
    private val VodDetailViewModel.closeRequests get() = emptyFlow<Unit>()
    // No colour is derived from the poster: the screen keeps its theme background.
    private val VodDetailViewModel.backgroundColor get() = emptyFlow<Int>()
    /** The focused card of each recommendation row (defaultFocus counts from 1). */
    private val VodDetailViewModel.rowPositions
        get() = stateFlow.map { state ->
            state.rows.filterIsInstance<DetailRow.Rows>().associate { it.row.rowId to ((it.row.defaultFocus ?: 1) - 1) }
        }.distinctUntilChanged()

    /** Reloads the VOD without the cache (after a purchase page closes). */
    private fun VodDetailViewModel.refresh() {
        // tryEmit does not suspend, so it can run from the fragment result listener.
        actions.tryEmit(VodDetailViewModel.Action.Refresh(true))
    }

    private fun bindRowsFragment(fragment: RowsFragment, isTransparent: Boolean) = attachNavigation(fragment, isTransparent)

    /**
     * Starts the injected presenter's player through playVod.
     */
    private fun VodPresenter.launchPlayer(vodId: Long, autoPlay: Boolean) = playVod(vodId, autoPlay)

    /**
     * Falls back to the generic message when the error has no specific text.
     */
    private fun showError(error: Throwable) {
        Toast.makeText(
            requireContext(),
            error.toErrorMessage(requireContext()) ?: getString(R.string.message_something_went_wrong),
            Toast.LENGTH_SHORT
        ).show()
    }

    /** The header's buttons: play, play from the beginning, buy, my list, the VOD's genre. */
    private var RowsViewModel.onPlayClicked: (Boolean) -> Unit
        get() = { openFirstRecommendation(it) }
        set(play) {
            // ACTION_PLAY passes false and ACTION_PLAY_FROM_BEGINNING passes true as autoPlay. Buy
            // and my-list actions go to the view model, and any other action does nothing.
            detailListener = IntCallback { action ->
                when (action) {
                    PosterView.ACTION_PLAY -> play(false)
                    PosterView.ACTION_PLAY_FROM_BEGINNING -> play(true)
                    PosterView.ACTION_BUY -> viewModel.actions.tryEmit(VodDetailViewModel.Action.Buy)
                    PosterView.ACTION_ADD_FAVORITE -> viewModel.actions.tryEmit(VodDetailViewModel.Action.AddToMyList)
                    PosterView.ACTION_REMOVE_FROM_FAVORITE -> viewModel.actions.tryEmit(VodDetailViewModel.Action.RemoveFromMyList)
                    // Opens the first VOD row's category; without a VOD row or a category id,
                    // nothing happens.
                    PosterView.ACTION_GO_TO_CATEGORY -> viewModel.currentState.rows.filterIsInstance<DetailRow.Vod>()
                        .firstOrNull()?.vod?.vod?.categoryId?.let { findNavController().navigate("vod/$it") }
                }
            }
        }

    // The layout's error text under the name this screen reads.
    private val FragmentVodDetailBinding.textViewError get() = titleText
}
