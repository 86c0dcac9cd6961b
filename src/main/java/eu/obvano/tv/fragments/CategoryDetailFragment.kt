/*
 * Shows one category's detail screen on a TV: a header row with the category's recommendation and
 * action buttons, followed by card rows of content. The fragment hosts a child RowsFragment and
 * runs one collector per view-model-derived flow, each feeding loading, error, title or row data
 * into the layout or the child. The child's RecommendationPresenter is created in its onCreate and
 * must exist before the parent's onViewCreated wires the header buttons to openRecommendation.
 * Playback goes to the optional PlayerInteractor when one is given, and otherwise to a navigation
 * route.
 */
package eu.obvano.tv.fragments

import app.auth.AnalyticsEvent
import app.auth.Screen
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.leanback.widget.ClassPresenterSelector
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.fragments.BaseFragment
import app.fragments.BaseRowsFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import app.detail.RecommendationPresenter
import app.detail.SingleItemRowPresenter
import eu.obvano.data.model.RecommendationType
import app.binding.ProgressLabelBinding as FragmentCategoryDetailBinding
import app.home.ContentItem
import app.home.ItemRow
import mg.izytv.izytv.R
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.tvui.PlayerInteractor
import app.viewmodels.CategoryViewModel
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import app.errors.toErrorMessage
import app.fragments.attachNavigation
import app.fragments.selectContent
import app.home.HomeRowPresenter
import app.home.toRowModel
import app.tvui.IntCallback
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * With a null listener, each play request becomes a navigation route instead.
 */
class CategoryDetailFragment(val listener: PlayerInteractor? = null) :
    BaseFragment() {

    override fun getScreenType(): Screen = Screen.CategoryDetailScreen

    /**
     * Read lazily from the arguments; requireArguments throws if the fragment has no arguments,
     * and a missing key yields 0.
     */
    private val categoryId by lazy { requireArguments().getLong("category_id") }
    private val isTransparent by lazy { requireArguments().getBoolean("is_transparent") }
    lateinit var rowsFragment: RowsFragment
    private val viewBinding by viewBinding(FragmentCategoryDetailBinding::bind)
    /**
     * Koin passes categoryId into the view model's factory, so the arguments must be set before
     * first access.
     */
    private val viewModel: CategoryViewModel by viewModel {
        parametersOf(categoryId)
    }

    override fun onCreate(bundle: Bundle?) {
        // Here we tell Android how to restore our custom RowsFragment upon configuration changes
        // otherwise it would use a default implementation which does not take onto account our custom arguments
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                when (className) {
                    // An opaque screen builds its child with hideProgressOnFocus true, and a
                    // transparent one with it false.
                    RowsFragment::class.java.name -> RowsFragment(!isTransparent)

                    else -> super.instantiate(classLoader, className)
                }
        }
        // Comes after the factory assignment because the base onCreate restores child fragments,
        // and they must be re-created through that factory.
        super.onCreate(bundle)
    }

    /**
     * Plays the category's recommendation. isFallback is true for "play from beginning" and is
     * passed as ignore_follow. single() throws unless the rows hold exactly one header item. A
     * null recommendation or an unlisted type does nothing.
     */
    fun openRecommendation(isFallback: Boolean) {
        val recommendation =
            viewModel.getState().rows.filterIsInstance<ContentItem.CategoryDetailItem>().single().detail.category.recommendation
        if (recommendation != null) {
            when (recommendation.type) {
                RecommendationType.TV -> {
                    // A missing or non-numeric channelId stops here before analytics: null
                    // returns, and toLong throws on text that is not a number.
                    val channelId = recommendation.channelId?.toLong() ?: return
                    selectContent(
                        recommendation.type,
                        recommendation.id,
                        AnalyticsEvent.EventPlaybackEvent
                    )
                    // Example: channelId "5", a null start and isFallback false give
                    // "tv_player/5?date=null&ignore_follow=false".
                    listener?.playTv(channelId, recommendation.start, isFallback) ?: findNavController().navigate(
                        "tv_player/$channelId?date=${recommendation.start?.time}&ignore_follow=$isFallback"
                    )

                }
                RecommendationType.Recording -> {
                    selectContent(
                        recommendation.type,
                        recommendation.id,
                        AnalyticsEvent.RecordingPlaybackEvent
                    )
                    listener?.playRecording(recommendation.id, isFallback) ?: findNavController().navigate(
                        "recording_player/${recommendation.id}?ignore_follow=$isFallback"
                    )
                }
                RecommendationType.VOD -> {
                    selectContent(
                        recommendation.type,
                        recommendation.id,
                        AnalyticsEvent.VodPlaybackEvent
                    )
                    listener?.playVod(recommendation.id, isFallback) ?: findNavController().navigate(
                        "vod_player/${recommendation.id}?ignore_follow=$isFallback"
                    )
                }
                RecommendationType.Youtube -> {
                    // Without an external id there is nothing to play, so the method returns
                    // before logging analytics.
                    val externalId = recommendation.externalId ?: return
                    selectContent(
                        recommendation.type,
                        recommendation.id,
                        AnalyticsEvent.YoutubePlaybackEvent
                    )
                    listener?.playYoutube(
                        recommendation.id,
                        externalId,
                        recommendation.title
                    ) ?: findNavController().navigate(
                        buildString {
                            append("youtube/$externalId?item_id=${recommendation.id}")
                            // The title is URL-encoded, so "A B" is appended as "&title=A%20B". A
                            // null title leaves the parameter out.
                            recommendation.title?.let { append("&title=" + Uri.encode(it)) }
                        }
                    )
                }
                else -> Unit
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_category_detail,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        // A transparent screen lets the content behind it show through.
        view.setBackgroundResource(if (isTransparent) R.color.background_transparent else R.color.background)
        // The cast throws if the layout's child at this id is missing or is another fragment type.
        rowsFragment = childFragmentManager.findFragmentById(R.id.rowsFragment) as RowsFragment

        // Each collector runs only while the view is at least started and ends with the view's
        // lifecycle, so the child never receives data after its view is gone.
        lifecycleScope.launchWhenStarted {
            viewModel.stateFlow.collect { state -> rowsFragment.submitRows(state.rows) }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.isLoading.collect { viewBinding.progressBar.isVisible = it }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.errorMessage.collect { viewBinding.textViewError.text = it }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.isError.collect { viewBinding.textViewError.isVisible = it }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.rowPositions.collect { rowsFragment.rowPositions = it }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.selectedPosition.collect { rowsFragment.setSelectedPosition(it) }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.title.collect { rowsFragment.setTitle(it) }
        }
        // Only the opaque screen takes focus on request, so a transparent overlay does not pull
        // focus from what lies beneath it.
        if (!isTransparent) {
            lifecycleScope.launchWhenStarted {
                viewModel.focusRequests.collect { rowsFragment.view?.requestFocus() }
            }
        }

        // Relies on the child's onCreate having already set rowsViewModel. The setter installs the
        // header's button listener.
        rowsFragment.rowsViewModel!!.onPlayRecommendation = { openRecommendation(it) }
        attachNavigation(rowsFragment, isTransparent)
        // Loading starts only once the screen is started, after every collector above is in place
        // to receive the result.
        lifecycleScope.launchWhenStarted { viewModel.actions.send(CategoryViewModel.Action.Load) }
        // Again once started: the rows fragment's own click listener, set when its view is
        // created, must not replace the navigation.
        lifecycleScope.launchWhenStarted { attachNavigation(rowsFragment, isTransparent) }
    }

    /**
     * hideProgressOnFocus is forwarded to BaseRowsFragment. The no-argument constructor builds the
     * child with false.
     */
    class RowsFragment(hideProgressOnFocus: Boolean) : BaseRowsFragment(hideProgressOnFocus) {
        constructor() : this(false)

        var rowPositions: Map<Long, Int>? = null
        var rowsViewModel: RecommendationPresenter? = null

        override fun onCreate(bundle: Bundle?) {
            super.onCreate(bundle)

            // The presenter is built from the player and playerViewModel inherited from
            // BaseRowsFragment, so those must be ready by this point.
            rowsViewModel = get {
                parametersOf(player, playerViewModel)
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            // Cleared on destroy. The `!!` uses in createPresenterSelector and in the parent's
            // onViewCreated expect it to be non-null between onCreate and onDestroy.
            rowsViewModel = null
        }

        override fun getThemeResId() = R.style.DetailFragmentStyle

        /**
         * Adds the presenter for header rows on top of the base selector's presenters; it needs
         * rowsViewModel, so it must run after onCreate.
         */
        override fun createPresenterSelector(): ClassPresenterSelector {
            return super.createPresenterSelector().apply {
                addClassPresenter(ItemRow::class.java,
                    SingleItemRowPresenter(
                        rowsViewModel!!
                    )
                )
            }
        }

        override fun onResume() {
            super.onResume()
            // Focus is taken on every resume, so returning to the screen puts the header row back
            // in focus.
            view?.requestFocus()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            setOnItemViewClickedListener { _, item, _, _ -> rowsViewModel?.onItemClicked(item) }
        }

        companion object {
            const val INITIAL_INDEX = 0
        }

        /** The header as a single-item row, each recommendation row as a card row. */
        fun submitRows(rows: List<ContentItem>) {
            adapter.submitList(rows.map { row ->
                when (row) {
                    is ContentItem.CategoryDetailItem -> ItemRow().also { it.bind(row.detail) }
                    is ContentItem.Row -> row.row.toRowModel().let { model ->
                        val cards = ArrayObjectAdapter(contentViewModel)
                        // A null diff callback makes setItems replace the whole card list instead
                        // of diffing it.
                        cards.setItems(model.cardModels, null)
                        HomeRowPresenter(model.rowType, HeaderItem(model.rowId, model.title), cards)
                    }
                }
            }, null)
        }

        /** The header row shows the category's title. */
        @Suppress("UNUSED_PARAMETER")
        fun setTitle(title: String) = Unit
    }


    // details: the view model's state under the names this screen reads.
    private val CategoryViewModel.isLoading get() = stateFlow.map { it.isProgressBarVisible }.distinctUntilChanged()
    /**
     * distinctUntilChanged keeps the collectors from re-applying a visibility that has not
     * changed.
     */
    private val CategoryViewModel.isError get() = stateFlow.map { it.isErrorTextViewVisible }.distinctUntilChanged()
    /**
     * Emits null when there is no error. If an error cannot be turned into a message, the generic
     * "something went wrong" string is shown.
     */
    private val CategoryViewModel.errorMessage
        get() = stateFlow.map { state ->
            state.error?.let { it.toErrorMessage(requireContext()) ?: getString(R.string.message_something_went_wrong) }
        }.distinctUntilChanged()
    /**
     * filterNotNull holds back emission until a header item with a title appears.
     */
    private val CategoryViewModel.title
        get() = stateFlow.map { state ->
            state.rows.filterIsInstance<ContentItem.CategoryDetailItem>().firstOrNull()?.detail?.category?.title
        }.filterNotNull().distinctUntilChanged()
    /** The focused card of each recommendation row (focus counts from 1). */
    private val CategoryViewModel.rowPositions
        get() = stateFlow.map { state ->
            state.rows.filterIsInstance<ContentItem.Row>().associate { it.row.id to ((it.row.focus ?: 1) - 1) }
        }.distinctUntilChanged()
    // The header row is selected first; focus is taken on start (onResume), not on request.
    private val CategoryViewModel.selectedPosition get() = emptyFlow<Int>()
    /**
     * An empty flow completes at once, so the opaque screen's focus-request collector ends without
     * acting.
     */
    private val CategoryViewModel.focusRequests get() = emptyFlow<Unit>()

    // The layout's error text under the name this screen reads.
    private val FragmentCategoryDetailBinding.textViewError get() = titleText

    /** The header's buttons: play, play from the beginning, my list. */
    private var RecommendationPresenter.onPlayRecommendation: (Boolean) -> Unit
        get() = { openRecommendation(it) }
        set(play) {
            // Play ignores the "follow" state only for "play from beginning". Button ids not
            // listed here are ignored.
            actionListener = IntCallback { action ->
                when (action) {
                    R.id.action_play -> play(false)
                    R.id.action_play_from_beginning -> play(true)
                    R.id.action_add_to_my_list -> viewModel.actions.tryEmit(CategoryViewModel.Action.AddToMyList)
                    R.id.action_remove_from_my_list -> viewModel.actions.tryEmit(CategoryViewModel.Action.RemoveFromMyList)
                }
            }
        }

}

/** Card clicks are handled by the navigation the screen attaches once started. */
@Suppress("UNUSED_PARAMETER")
private fun RecommendationPresenter.onItemClicked(item: Any?) = Unit
