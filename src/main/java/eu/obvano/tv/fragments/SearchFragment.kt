/*
 * Runs a leanback search screen in two layers: an inner SupportFragment owns the search bar, the
 * results adapter and a player passed to the card presenter selector, and the outer fragment turns
 * each query change or submit into a Search action on SearchViewModel. Separate collectors send
 * the view model's state back as result rows in the inner adapter and as the progress bar, error
 * text and no-results text. Query callbacks reach the outer provider only after onViewCreated
 * assigns it. The inner adapter and presenter selector exist only between the inner fragment's
 * onCreate and onDestroy.
 */
package eu.obvano.tv.fragments

import app.tvui.DiffedObjectAdapter
import eu.obvano.tv.fragments.rowDiffCallback as RowDiffCallback
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.leanback.app.SearchSupportFragment
import androidx.leanback.widget.BrowseFrameLayout
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.SearchOrbView
import androidx.leanback.widget.VerticalGridView
import androidx.leanback.widget.Row as k1_2
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.firebase.analytics.ktx.ParametersBuilder
import app.binding.BrowseProgressBinding as FragmentSearchBinding
import app.fragments.BaseFragment
import app.fragments.SearchNavigator
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import app.errors.toErrorMessage
import app.fragments.ChannelListExtractor
import app.fragments.SearchRowsFlow
import app.home.HomeRowPresenter
import mg.izytv.izytv.R
import org.apache.commons.lang3.reflect.FieldUtils
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.detail.PaddedRowPresenter
import app.detail.RecommendationPresenterSelector
import app.auth.Screen
import app.viewmodels.SearchViewModel

class SearchFragment : BaseFragment() {
    override fun getScreenType(): Screen = Screen.SearchScreen

    private val viewBinding by viewBinding(FragmentSearchBinding::bind)
    private val viewModel: SearchViewModel by viewModel()

    private lateinit var supportFragment: SupportFragment

    /**
     * Only the two query callbacks are used: SupportFragment registers itself as the leanback
     * provider and forwards just those calls here, so this getResultsAdapter is not reached
     * through it.
     */
    private val searchResultProvider = object : SearchSupportFragment.SearchResultProvider {
        override fun getResultsAdapter(): ObjectAdapter {
            throw UnsupportedOperationException()
        }

        override fun onQueryTextChange(query: String?): Boolean {
            // Runs on the fragment's own lifecycleScope, not the view's; a null query is searched
            // as the empty string, and returning true marks the change handled.
            lifecycleScope.launchWhenCreated {
                viewModel.actions.emit(SearchViewModel.Action.Search(query = query.orEmpty()))
            }
            return true
        }

        override fun onQueryTextSubmit(query: String?): Boolean {
            val searchTerm = query.orEmpty()
            // The analytics event carries the search term, and it carries the profile id only when
            // a profile is current; the search itself then runs just as for a text change.
            val event = ParametersBuilder()
            event.param("search_term", searchTerm)
            val profile = profileProvider.currentProfile
            if (profile != null) {
                event.param("profiles_id", profile.id)
            }
            analytics.logEvent("search", event.bundle)
            lifecycleScope.launchWhenCreated {
                viewModel.actions.emit(SearchViewModel.Action.Search(query = query.orEmpty()))
            }
            return true
        }
    }

    private val childFocusListener = object : BrowseFrameLayout.OnChildFocusListener {
        override fun onRequestChildFocus(oldFocus: View?, newFocus: View?) {
            // An empty results grid cannot hold focus, so hand it to the speech orb
            if (newFocus is VerticalGridView && newFocus.childCount == 0) {
                view?.findViewById<View>(R.id.lb_search_bar_speech_orb)?.requestFocus()
            }
        }

        // Returning false leaves BrowseFrameLayout's normal descendant focus handling in place.
        override fun onRequestFocusInDescendants(direction: Int, rect: Rect?): Boolean {
            return false
        }
    }

    /**
     * Moving down while the no-results text shows returns the focused view, so focus stays where
     * it is; any other case returns null and the default search runs.
     */
    private val focusSearchListener = BrowseFrameLayout.OnFocusSearchListener { focused, direction ->
        if (direction == View.FOCUS_DOWN && viewBinding.textViewNoResults.isVisible) focused else null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Shadows the fragment's lifecycleScope, so these collectors end with the view.
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        viewBinding.browseLayout.setOnChildFocusListener(childFocusListener)
        viewBinding.browseLayout.setOnFocusSearchListener(focusSearchListener)
        supportFragment = childFragmentManager.findFragmentById(R.id.supportFragment) as SupportFragment
        // Until this is set, the inner fragment's query callbacks return false and no search is
        // sent.
        supportFragment.searchResultProvider = searchResultProvider

        // The cast holds because SupportFragment builds its results adapter as a
        // DiffedObjectAdapter created with RowDiffCallback, and submitList hands the new rows to
        // it.
        lifecycleScope.launchWhenCreated {
            viewModel.rows
                .flowWithLifecycle(lifecycle)
                .collect { rows ->
                    @Suppress("UNCHECKED_CAST")
                    (supportFragment.getResultsAdapter() as DiffedObjectAdapter<k1_2>).submitList(rows)
                }
        }

        lifecycleScope.launchWhenCreated {
            viewModel.loading
                .flowWithLifecycle(lifecycle)
                .collect { isLoading ->
                    viewBinding.progressBar.isVisible = isLoading
                }
        }

        lifecycleScope.launchWhenCreated {
            viewModel.error
                .flowWithLifecycle(lifecycle)
                .collect { isError ->
                    viewBinding.textViewError.isVisible = isError
                }
        }

        // Null data counts as empty, and the visibility changes only when emptiness flips.
        lifecycleScope.launchWhenCreated {
            viewModel.data
                .flowWithLifecycle(lifecycle)
                .map { rows ->
                    rows.orEmpty().isEmpty()
                }
                .distinctUntilChanged()
                .collect { isEmpty ->
                    viewBinding.textViewNoResults.isVisible = isEmpty
                }
        }

        lifecycleScope.launchWhenCreated {
            viewModel.errorMessage
                .flowWithLifecycle(lifecycle)
                .collect { message ->
                    viewBinding.textViewError.text = message
                }
        }

        supportFragment.setOnItemViewClickedListener(SearchNavigator(this))
    }

    // browse: the rows and the error text of the view model's state, built here where the card
    // presenters are: one list row per result row, rebuilt only when the row list changes.
    private val SearchViewModel.rows: Flow<List<k1_2>>
        get() = SearchRowsFlow(stateFlow)
            .distinctUntilChangedBy(ChannelListExtractor::map)
            .map { rows ->
                rows.value.map { row ->
                    val cards = ArrayObjectAdapter(supportFragment.presenterSelector!!)
                    // Each row gets a new card adapter on the inner fragment's presenter selector,
                    // which is null before its onCreate or after its onDestroy and then makes the
                    // !! above throw; a null diff callback fills the adapter in one step.
                    cards.setItems(row.cardModels, null)
                    HomeRowPresenter(row.rowType, HeaderItem(row.rowId, row.title), cards)
                }
            }

    private val SearchViewModel.errorMessage: Flow<String?>
        get() = stateFlow.map { it.error }.distinctUntilChanged().map { error ->
            error?.let { it.toErrorMessage(requireContext()) ?: getString(R.string.message_something_went_wrong) }
        }

    companion object {
        /** The view model, for the search screen's click handler. */
        @JvmStatic
        fun getViewModel(fragment: SearchFragment): SearchViewModel = fragment.viewModel
    }

    /**
     * Acts as its own SearchResultProvider: it supplies the results adapter itself and forwards
     * query changes and submits to searchResultProvider.
     */
    class SupportFragment : SearchSupportFragment(), SearchSupportFragment.SearchResultProvider {
        private var _resultsAdapter: DiffedObjectAdapter<k1_2>? = null
        /**
         * Holds the SimpleExoPlayer built in onCreate, paused with the fragment and released in
         * onDestroy.
         */
        private var speechRecognizer: SimpleExoPlayer? = null
        private var trackSelector: DefaultTrackSelector? = null
        private var viewModel: RecommendationPresenterSelector? = null
        /**
         * Holds the player's playWhenReady, saved in onPause and restored in onResume; it starts
         * as false, so the first resume does not start playback.
         */
        private var wasListening = false
        /** The presenter selector of the result cards; null while no view exists. */
        val presenterSelector: RecommendationPresenterSelector? get() = viewModel
        /**
         * Assigned by the outer fragment; while it is null, the query callbacks report false.
         */
        @JvmField
        var searchResultProvider: SearchSupportFragment.SearchResultProvider? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // The track selector comes first because both the player and the presenter selector's
            // parameters need it.
            trackSelector = get<DefaultTrackSelector>()
            val context = requireContext()
            speechRecognizer = SimpleExoPlayer.Builder(context, DefaultRenderersFactory(context))
                .setTrackSelector(trackSelector!!)
                .build()
            // The presenter selector receives the player and the track selector as Koin
            // parameters, in that order.
            viewModel = get<RecommendationPresenterSelector> {
                parametersOf(speechRecognizer, trackSelector)
            }
            val presenter = get<PaddedRowPresenter>()
            // The adapter is assigned before setSearchResultProvider below, so a getResultsAdapter
            // call made during registration finds it.
            _resultsAdapter = DiffedObjectAdapter(presenter, RowDiffCallback)

            // Older platforms must not start voice recognition on their own
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Writes the private field by reflection with forced access; FieldUtils throws
                // IllegalArgumentException if no field of that name exists.
                FieldUtils.writeField(this, "mAutoStartRecognition", false, true)
            }

            setSearchResultProvider(this)
        }

        /**
         * The player is released with the fragment and every reference is cleared, so
         * getResultsAdapter throws if called after this until onCreate runs again.
         */
        override fun onDestroy() {
            super.onDestroy()

            // The player is released before its reference is dropped, and the null makes the safe
            // calls in onPause and onResume skip it.
            speechRecognizer?.release()
            speechRecognizer = null

            trackSelector = null
            viewModel = null
            _resultsAdapter = null
        }

        override fun getResultsAdapter(): ObjectAdapter {
            return _resultsAdapter!!
        }

        override fun onQueryTextChange(query: String?): Boolean {
            return searchResultProvider?.onQueryTextChange(query) ?: false
        }

        override fun onQueryTextSubmit(query: String?): Boolean {
            return searchResultProvider?.onQueryTextSubmit(query) ?: false
        }

        override fun onResume() {
            super.onResume()

            speechRecognizer?.playWhenReady = wasListening
        }

        override fun onPause() {
            super.onPause()

            // No player counts as not playing, so the next resume keeps playback off.
            wasListening = speechRecognizer?.playWhenReady ?: false
            speechRecognizer?.playWhenReady = false
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            // Voice search is not offered on older platforms
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Clearing the orb's click listener leaves clicks on it without effect, and the
                // safe call skips a layout that has no orb.
                view.findViewById<SearchOrbView>(R.id.lb_search_bar_speech_orb)?.setOnOrbClickedListener(null)
            }
        }
    }
}
