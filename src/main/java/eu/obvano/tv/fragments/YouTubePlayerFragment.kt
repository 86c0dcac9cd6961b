/*
 * Plays a YouTube video inside a leanback playback screen whose rows below the controls show
 * recommendations, with a side navigation graph that opens screens over the player. The outer
 * fragment finds two children in its layout: the nested PlaybackFragment, which owns the player
 * view, transport glue and rows adapter, and a child nav host. Rows come from the view model's
 * state flow and are submitted after the glue's controls row. Picking another YouTube item reloads
 * the video in place and refreshes recommendations, while TV, recording and VOD items replace this
 * screen on the activity's main navigation. Errors show a message and schedule a reload, and the
 * first completion of each video opens the next-items screen.
 */
package eu.obvano.tv.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.leanback.media.PlaybackTransportControlGlue
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BrowseFrameLayout
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.PlaybackControlsRow
import androidx.leanback.widget.PlaybackSeekDataProvider
import androidx.leanback.widget.Row
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import eu.obvano.data.model.RecommendationType
import eu.obvano.tv.databinding.FragmentYoutubeBinding
import kotlinx.coroutines.flow.map
import mg.izytv.izytv.R
import app.navigation.PlayerNavGraph as NavRoutes
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.tvui.DelayedTaskScheduler
import app.tvui.DiffedObjectAdapter
import app.tvui.PlayerControlsListener
import app.tvui.PlaybackBinding as PlayerFragmentFactory
import app.tvui.PlayerInteractor
import eu.obvano.tv.fragments.YouTubeRowDiff as RowDiffCallback
import app.detail.RecommendationPresenterSelector as HomeCardModelPresenterSelector
import app.detail.PaddedRowPresenter as HomeRowPresenter
import app.auth.Screen
import app.home.HomeRowPresenter as RecommendationListRow
import app.fragments.BaseFragment
import app.fragments.BasePlayerFragment
import app.fragments.YouTubeNavigationListener
import app.viewmodels.RecommendationViewModel as YouTubePlayerViewModel
import youtube.PlayerGlueHost
import youtube.YouTubePlaybackGlue
import app.player.YouTubePlayerAdapter
import java.util.Date

class YouTubePlayerFragment : BaseFragment() {
    /**
     * Only an upward search is redirected, to the playback controls; for other directions null
     * leaves BrowseFrameLayout to its normal focus search.
     */
    private val focusSearchListener = BrowseFrameLayout.OnFocusSearchListener { _, direction ->
        if (direction == View.FOCUS_UP) playbackFragment.view else null
    }

    /** The rows' click listener plays through this (ItemClickListener2's YouTube kind). */
    val playerNavigator: PlayerInteractor get() = playerInteractor

    private val playerInteractor = object : PlayerInteractor {
        override fun playYoutube(itemId: Long, youtubeId: String?, title: String?) {
            // Drops a reload scheduled by an earlier error and clears that error's text, so the
            // new video starts from a clean state.
            retryScheduler.cancelAndReset()
            val errorView = playbackFragment.errorTextView
            errorView.visibility = View.GONE
            errorView.text = null
            // The setter loads the id at once when the player adapter exists; title and subtitle
            // are also reapplied to the glue through their setters.
            playbackFragment.videoId = youtubeId
            playbackFragment.subtitle = title
            // Re-arms the one-time next-items offer in onCompleted for the new video.
            awaitingNextItem = true
            // Runs on the fragment's own lifecycle, not the view's, and waits until started; the
            // refreshed rows then arrive through the stateFlow collector in onViewCreated.
            lifecycleScope.launchWhenStarted {
                viewModel.actions.send(YouTubePlayerViewModel.Action.RefreshRecommendations(itemId))
            }
        }

        override fun playTv(channelId: Long, date: Date?, ignoreFollow: Boolean) {
            // Without an attached activity the request is ignored silently.
            val mainNavController = activity?.findNavController(R.id.nav_host_fragment_container_view) ?: return
            mainNavController.navigate(
                "tv_player/$channelId?date=${date?.time}&ignore_follow=$ignoreFollow",
                navOptions {
                    // This pattern must equal this screen's registered route, so the YouTube
                    // player is removed from the main back stack and Back from the new player
                    // skips it.
                    popUpTo("youtube/{youtube_id}?item_id={item_id}&title={title}&youtube_channel_name={youtube_channel_name}") {
                        inclusive = true
                    }
                }
            )
        }

        override fun playRecording(recordingId: Long, ignoreFollow: Boolean) {
            val mainNavController = activity?.findNavController(R.id.nav_host_fragment_container_view) ?: return
            mainNavController.navigate(
                "recording_player/$recordingId?ignore_follow=$ignoreFollow",
                navOptions {
                    popUpTo("youtube/{youtube_id}?item_id={item_id}&title={title}&youtube_channel_name={youtube_channel_name}") {
                        inclusive = true
                    }
                }
            )
        }

        override fun playVod(vodId: Long, ignoreFollow: Boolean) {
            val mainNavController = activity?.findNavController(R.id.nav_host_fragment_container_view) ?: return
            mainNavController.navigate(
                "vod_player/$vodId?ignore_follow=$ignoreFollow",
                navOptions {
                    popUpTo("youtube/{youtube_id}?item_id={item_id}&title={title}&youtube_channel_name={youtube_channel_name}") {
                        inclusive = true
                    }
                }
            )
        }
    }

    /**
     * Nested leanback playback fragment placed in the outer layout and found there by id; the
     * outer fragment fills its rows and reads its glue and adapter.
     */
    class PlaybackFragment : BasePlayerFragment() {
        /**
         * Its first entry is always the glue's controls row, followed by one list row per
         * recommendation row.
         */
        lateinit var adapter: DiffedObjectAdapter<Row>
        lateinit var glue: PlaybackTransportControlGlue<YouTubePlayerAdapter>
        private lateinit var playerView: YouTubePlayerView
        private lateinit var playerAdapter: YouTubePlayerAdapter
        lateinit var homeCardModelPresenterSelector: HomeCardModelPresenterSelector
        private lateinit var youtubeControlsOverlay: View

        // Row id to the zero-based position of the item to select in that row
        var selectedPositions: Map<Long, Int> = emptyMap()

        /**
         * Values set before onViewCreated stay in the field and are pushed to the glue there;
         * later values go to the glue directly.
         */
        var title: String? = null
            set(value) {
                field = value
                if (::glue.isInitialized) {
                    glue.title = value
                }
            }

        /**
         * Assigning, even the same id, calls loadVideo again once the adapter exists; the retry
         * task uses this to reload.
         */
        var videoId: String? = null
            set(value) {
                field = value
                if (::playerAdapter.isInitialized) {
                    playerAdapter.loadVideo(value)
                }
            }

        var subtitle: String? = null
            set(value) {
                field = value
                if (::glue.isInitialized) {
                    glue.subtitle = value
                }
            }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val rootView = (super.onCreateView(inflater, container, savedInstanceState) as ViewGroup)

            // Both extra views go in at index 0, the overlay first, so the player view ends up
            // bottom-most with the overlay above it and leanback's own views on top.
            youtubeControlsOverlay = inflater.inflate(
                R.layout.youtube_controls_overlay, rootView, false
            ).apply {
                rootView.addView(this, 0)
            }

            playerView = YouTubePlayerView(requireContext()).apply {
                // Neither the player view nor its children can take focus, so D-pad focus stays on
                // the leanback controls and rows.
                enableAutomaticInitialization = false
                isFocusable = false
                descendantFocusability = (ViewGroup.FOCUS_BLOCK_DESCENDANTS)
                // The player view follows the view lifecycle, not the fragment's, so it is bound
                // to each created view.
                viewLifecycleOwner.lifecycle.addObserver(this)
                rootView.addView(this, 0)
            }

            return rootView
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // From here the videoId setter loads directly; the values held so far are applied just
            // below.
            playerAdapter = YouTubePlayerAdapter(playerView)

            glue = YouTubePlaybackGlue(requireContext(), playerAdapter)
            glue.host = PlayerGlueHost(this)
            glue.isSeekEnabled = true
            glue.seekProvider = PlaybackSeekDataProvider()
            playerAdapter.loadVideo(videoId)
            glue.title = title
            glue.subtitle = subtitle

            val presenterSelector = ClassPresenterSelector()
            // The glue's controls row is drawn by the glue's own presenter; list rows use the
            // injected row presenter.
            presenterSelector.addClassPresenter(ListRow::class.java, get<HomeRowPresenter>())
            presenterSelector.addClassPresenter(PlaybackControlsRow::class.java, glue.playbackRowPresenter)

            val adapter = DiffedObjectAdapter<Row>(presenterSelector, RowDiffCallback)

            setRowsAdapter(adapter)
            this.adapter = adapter
            // Each recommendation row's items adapter at the collector uses this card presenter
            // selector.
            homeCardModelPresenterSelector = get { parametersOf(null, null) }

            // The lambda reads selectedPositions on every call, so positions from later
            // submissions apply; rows without an entry open on their first item.
            setRowPositionProvider { rowId -> selectedPositions[rowId] ?: 0 }
        }

        /**
         * Pausing hides the overlay on a later frame, while resuming shows it at once; the
         * controls listener is told first either way.
         */
        override fun onPlaybackPaused(paused: Boolean) {
            playerControlsListener?.onPlaybackPaused(paused)
            if (paused) {
                youtubeControlsOverlay.post {
                    youtubeControlsOverlay.visibility = if (paused) View.GONE else View.VISIBLE
                }
            } else {
                youtubeControlsOverlay.visibility = if (paused) View.GONE else View.VISIBLE
            }
        }

        /** Whether the side-menu graph shows its "empty" start (no screen over the player); set by YouTubeNavigationListener. */
        @JvmField var onEmptyRoute = true

        fun setRowsAdapter(rowsAdapter: ObjectAdapter) {
            setAdapter(rowsAdapter)
        }

        /**
         * The item each list row opens on, by row id: set on a row's own list whenever its view
         * comes on screen (row views are bound again for every new list). The rows' grid is looked
         * up on a later frame: leanback adds its rows fragment through a transaction not yet run.
         */
        fun setRowPositionProvider(provider: (Long) -> Int) {
            // With no view yet or any longer, nothing is posted and the provider is not applied.
            view?.post { applyRowPositions(provider) }
        }

        private fun applyRowPositions(provider: (Long) -> Int) {
            // The leanback rows grid; if it is not found on that frame, no positions are applied.
            val grid = view?.findViewById<VerticalGridView>(androidx.leanback.R.id.container_list) ?: return
            // The listener stays on the grid, so a row scrolled back into view has its selection
            // set again.
            grid.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(child: View) {
                    // The controls row and any non-ListRow entry fall out of this cast chain
                    // untouched.
                    val holder = grid.getChildViewHolder(child) as? ItemBridgeAdapter.ViewHolder ?: return
                    val row = holder.item as? ListRow ?: return
                    val presenter = holder.presenter as? ListRowPresenter ?: return
                    val rowViewHolder = presenter.getRowViewHolder(holder.viewHolder) as? ListRowPresenter.ViewHolder ?: return
                    // For example a map {7 to 2} sets row 7's list to its third item; a row id
                    // missing from the map gets 0.
                    rowViewHolder.gridView.selectedPosition = provider(row.id)
                }

                override fun onChildViewDetachedFromWindow(child: View) {}
            })
        }

        /**
         * Public entry for the outer fragment and its listeners to bring the controls overlay
         * back.
         */
        fun showControls(runAnimation: Boolean) {
            showControlsOverlay(runAnimation)
        }
    }

    override fun getScreenType(): Screen = Screen.YouTubePlayerScreen
    lateinit var navController: NavController
    lateinit var playbackFragment: PlaybackFragment
    private lateinit var retryScheduler: DelayedTaskScheduler

    /**
     * getLong gives 0 when the argument is missing; the string arguments give null.
     */
    private val itemId by lazy { requireArguments().getLong("item_id") }
    private val title by lazy { requireArguments().getString("title") }
    private val youtubeChannelName by lazy { requireArguments().getString("youtube_channel_name") }
    private val youtubeId by lazy { requireArguments().getString("youtube_id") }

    private val viewBinding: FragmentYoutubeBinding by viewBinding(FragmentYoutubeBinding::bind)
    private val viewModel: YouTubePlayerViewModel by viewModel()

    @JvmField var playerVisible = true
    /**
     * True until the first completion of the current video; playYoutube sets it again.
     */
    private var awaitingNextItem = true

    private var savedIntentData: Uri? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // apply returns the original Uri after clearing it, so the intent has no data while the
        // child nav host is created and its graph set; it is put back after setGraph.
        savedIntentData = requireActivity().intent.data.apply {
            requireActivity().intent.data = null
        }

        return inflater.inflate(R.layout.fragment_youtube, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        retryScheduler.cancelAndReset()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        // The double-bang throws if the layout has no playerNavHostFragment; the listener added
        // here may run before playbackFragment is assigned, hence playbackFragmentOrNull.
        navController = childFragmentManager.findFragmentById(R.id.playerNavHostFragment)!!.findNavController().apply {
            setGraph(NavRoutes.create(this), null)
            addOnDestinationChangedListener(YouTubeNavigationListener(this@YouTubePlayerFragment))
        }

        requireActivity().intent.data = savedIntentData

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // Back first closes the screen shown over the player; with none left, the player
            // itself is left.
            if (!navController.popBackStack()) {
                requireActivity()
                    .findNavController(R.id.nav_host_fragment_container_view)
                    .popBackStack()
            }
        }

        viewBinding.root.setOnFocusSearchListener(focusSearchListener)

        val navHostFragment = childFragmentManager.findFragmentById(R.id.playerNavHostFragment) as NavHostFragment

        playbackFragment = childFragmentManager.findFragmentById(R.id.playbackFragment) as PlaybackFragment
        // The channel name goes to the glue title and the video title to its subtitle.
        playbackFragment.title = youtubeChannelName
        playbackFragment.videoId = youtubeId
        playbackFragment.subtitle = title
        // Any call of this listener returns the side graph to its "empty" start, keeping that
        // start entry since inclusive is false.
        playbackFragment.addPlaybackListener { _, _, _, _ ->
            navController.popBackStack("empty", false)
        }
        playbackFragment.playerControlsListener = object : PlayerControlsListener {
            override fun onPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    // Once playback runs, any reload scheduled by an error is dropped.
                    retryScheduler.cancelAndReset()
                }
            }

            override fun onError(code: Int, message: CharSequence?) {
                val errorView = playbackFragment.errorTextView
                errorView.visibility = View.VISIBLE
                errorView.text = message
                // The scheduled task is the reload set up below, which reassigns the current video
                // id.
                retryScheduler.schedule()
            }

            override fun onCompleted() {
                // Only the first completion after a video starts leads to the next-items screen;
                // later ones just show the controls.
                if (awaitingNextItem) {
                    // Offer the next items once after playback ends
                    awaitingNextItem = false
                    navController.popBackStack("empty", false)
                    playbackFragment.setPlayerVisible(true)
                    viewModel.state.recommendationId?.let {
                        // For example recommendationId 42 gives
                        // "next_playback_items?item_id=42&item_type=" followed by the Youtube
                        // type's string form; with no id nothing opens.
                        val action = "next_playback_items?item_id=$it&item_type=${RecommendationType.Youtube}"
                        navController.navigate(action)
                    }
                } else {
                    playbackFragment.showControls(true)
                }
            }

            override fun onBufferingChanged(isBuffering: Boolean) {}

            override fun onPrepared() {}

            override fun onPlaybackPaused(paused: Boolean) {}

            override fun onSeekStarted() {}

            override fun onSeekFinished() {}

            override fun onStopped() {}
        }
        // Fragments this child manager instantiates from now on, such as side graph screens, come
        // from this factory, which is handed playerInteractor.
        childFragmentManager.fragmentFactory = PlayerFragmentFactory(null, playerInteractor)

        retryScheduler = DelayedTaskScheduler()
        // Reassigning the id to itself goes through the setter and calls loadVideo again with the
        // same video.
        retryScheduler.pendingTask = Runnable {
            // Reload the current video after an error
            playbackFragment.videoId = playbackFragment.videoId
        }

        lifecycleScope.launchWhenStarted {
            // lifecycleScope here is the view lifecycle's scope, so collection stops with the view
            // and restarts with a new one.
            viewModel.stateFlow.map { it.rows }.collect { rows ->
                val fragment = playbackFragment
                // row.position is one-based: a position of 3 becomes index 2, and a null position
                // becomes 0.
                fragment.selectedPositions = rows.map { row ->
                    row.id to (row.position?.minus(1) ?: 0)
                }.toMap()
                // Positions are stored before submitting, so rows bound for the new list read the
                // new map.
                fragment.adapter.submitList(
                    listOf(fragment.glue.controlsRow) + rows.map { row ->
                        val itemsAdapter = ArrayObjectAdapter(fragment.homeCardModelPresenterSelector)
                        itemsAdapter.setItems(row.items, null)
                        RecommendationListRow(row.type, HeaderItem(row.id, row.title), itemsAdapter)
                    }
                )
            }
        }
        lifecycleScope.launchWhenStarted {
            // Initial load for the item id from the arguments; later loads come from playYoutube.
            viewModel.actions.send(YouTubePlayerViewModel.Action.RefreshRecommendations(itemId))
        }
    }

    /** The playback fragment once onViewCreated has found it (the navigation listener runs before). */
    fun playbackFragmentOrNull(): PlaybackFragment? =
        if (::playbackFragment.isInitialized) playbackFragment else null

    /**
     * Back on the side menu's "empty" start after a screen over the player closed: the player
     * controls come back and take the focus.
     */
    fun handleEmptyDestination() {
        // Called from navigation before onViewCreated has found the playback fragment, it does
        // nothing.
        val fragment = playbackFragmentOrNull() ?: return
        fragment.showControls(true)
        fragment.view?.requestFocus()
    }
}
