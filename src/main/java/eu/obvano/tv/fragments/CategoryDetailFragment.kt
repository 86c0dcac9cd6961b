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
import eu.obvano.tv.databinding.FragmentCategoryDetailBinding
import app.home.ContentItem
import app.home.ItemRow
import mg.izytv.izytv.R
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.tvui.PlayerInteractor
import app.viewmodels.CategoryViewModel

class CategoryDetailFragment(val listener: PlayerInteractor? = null) :
    BaseFragment() {

    override val screenType: Screen = Screen.CategoryDetailScreen

    private val categoryId by lazy { requireArguments().getLong("category_id") }
    private val isTransparent by lazy { requireArguments().getBoolean("is_transparent") }
    lateinit var rowsFragment: RowsFragment
    private val viewBinding by viewBinding(FragmentCategoryDetailBinding::bind)
    private val viewModel: CategoryViewModel by viewModel {
        parametersOf(categoryId)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Here we tell Android how to restore our custom RowsFragment upon configuration changes
        // otherwise it would use a default implementation which does not take onto account our custom arguments
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                when (className) {
                    // The parent's isTransparent is inverted into hideProgressOnFocus, so an
                    // opaque screen hides progress on focus and a transparent one does not.
                    RowsFragment::class.java.name -> RowsFragment(!isTransparent)

                    else -> super.instantiate(classLoader, className)
                }
        }
    }

    fun openRecommendation(isFallback: Boolean) {
        // single() throws unless exactly one Recommended row is in the current state, so this must
        // only run while the rows hold one recommendation; a missing or duplicated one crashes
        // rather than doing nothing.
        val recommendation =
            viewModel.getState().rows.filterIsInstance<ContentItem.Recommended>().single().recommendation.result.data
        if (recommendation != null) {
            when (recommendation.type) {
                RecommendationType.TV -> {
                    // Without a channel id there is nothing to play, so the method returns before
                    // logging analytics.
                    val channelId = recommendation.channelId?.toLong() ?: return
                    selectContent(
                        recommendation.type,
                        recommendation.id,
                        AnalyticsEvent.EventPlaybackEvent
                    )
                    // The navigate fallback runs when listener is null or when the play call
                    // itself returns null, because the elvis checks the whole call result.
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
                    // Same as the TV case: no external id means no analytics event and no
                    // navigation.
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
                            // The title is URI-encoded because it is free text placed in a query
                            // string; a title containing & would otherwise split into extra
                            // parameters.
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
        view.setBackgroundResource(if (isTransparent) R.color.background_transparent else R.color.background)
        // The child is declared in the layout, so it exists by onViewCreated; the cast fails if
        // that id holds another fragment type.
        rowsFragment = childFragmentManager.findFragmentById(R.id.rowsFragment) as RowsFragment

        // Each collector runs only while started, so UI updates pause in the background and resume
        // with the latest values.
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
        // A transparent screen sits over other content, so it does not pull focus on view-model
        // requests.
        if (!isTransparent) {
            lifecycleScope.launchWhenStarted {
                viewModel.focusRequests.collect { rowsFragment.view?.requestFocus() }
            }
        }

        // Set after the child is created; if the child was destroyed this !! throws.
        rowsFragment.rowsViewModel!!.onPlayRecommendation = { openRecommendation(it) }
        attachNavigation(rowsFragment, isTransparent)
    }

    class RowsFragment(hideProgressOnFocus: Boolean) : BaseRowsFragment(hideProgressOnFocus) {
        /**
         * The no-arg constructor defaults to false and is what a default factory would call; the
         * factory set in onCreate keeps that path from being used for this child.
         */
        constructor() : this(false)

        var rowPositions: Map<Long, Int>? = null
        var rowsViewModel: RecommendationPresenter? = null

        override fun onCreate(bundle: Bundle?) {
            super.onCreate(bundle)

            // Resolved in onCreate because createPresenterSelector and the parent's onViewCreated
            // both dereference it with !!, so it must be set before either runs.
            rowsViewModel = get {
                parametersOf(player, playerViewModel)
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            // Cleared on destroy so the presenter, which holds the player, is not kept beyond the
            // fragment; later uses through ?. become no-ops.
            rowsViewModel = null
        }

        override fun getThemeResId() = R.style.DetailFragmentStyle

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
            // Focus is retaken on every resume so remote-control navigation lands in the rows
            // after returning from a player.
            view?.requestFocus()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            setOnItemViewClickedListener { _, item, _, _ -> rowsViewModel?.onItemClicked(item) }
        }

        companion object {
            const val INITIAL_INDEX = 0
        }
    }

}
