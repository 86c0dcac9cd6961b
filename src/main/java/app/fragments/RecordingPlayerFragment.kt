package app.fragments

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import app.auth.AnalyticsEvent
import app.auth.Screen
import app.auth.SignalEmitter
import app.tvui.DelayedTaskScheduler
import app.tvui.PlaybackBinding
import app.tvui.PlayerInteractor
import app.viewmodels.PlayerViewModel
import app.home.ListItem2
import app.model.MyListButtonState
import eu.obvano.data.model.RecommendationType
import app.navigation.PlayerNavGraph as NavigationGraph
import app.tvui.IntCallback
import app.tvui.PlayerControlsListener
import app.viewmodels.date
import app.viewmodels.endTime
import app.viewmodels.infoChannelName
import app.viewmodels.isConfirmDeleteVisible
import app.viewmodels.isControlsInfoDialogVisible
import app.viewmodels.isControlsVisible
import app.viewmodels.isLoading
import app.viewmodels.isPlaying
import app.viewmodels.isProgramSearchVisible
import app.viewmodels.nowAiringTitle
import app.viewmodels.playbackTimeout
import app.viewmodels.startTime
import androidx.fragment.app.FragmentResultListener
import androidx.leanback.widget.BrowseFrameLayout
import androidx.navigation.NavGraph
import kotlinx.coroutines.launch
import timber.log.Timber
import by.kirich1409.viewbindingdelegate.viewBinding
import app.binding.KeyInterceptBinding as FragmentRecordingPlayerBinding
import eu.obvano.tv.fragments.RecordingPlaybackFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import mg.izytv.izytv.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * [Fragment] which displays recording playback.
 */
class RecordingPlayerFragment : BaseFragment(), PlayerFragment {

    /**
     * [PlayerInteractor] that navigates to other players or zaps to another recording.
     */
    private inner class PlayerEventListener : PlayerInteractor {

        override fun playRecording(eventId: Long, ignoreFollow: Boolean) {
            // Clears the inner player graph back to the "empty" destination, keeping it, so the
            // zapped recording starts without leftover overlay screens.
            navController.popBackStack("empty", false)
            // Sending waits until the fragment is started, so a zap requested while stopped is
            // delivered only after the fragment returns.
            lifecycleScope.launchWhenStarted {
                viewModel.actions.send(PlayerViewModel.Action.Zap(eventId, ignoreFollow))
            }
        }

        override fun playVod(eventId: Long, ignoreFollow: Boolean) {
            activity?.let {
                val navController = it.findNavController(R.id.nav_host_fragment_container_view)
                val route = "vod_player/$eventId?ignore_follow=$ignoreFollow"
                // Pops this recording player off the outer graph so back from the new player does
                // not return here.
                navController.navigate(
                    route,
                    NavOptions.Builder()
                        .setPopUpTo("recording_player/{event_id}?ignore_follow={ignore_follow}", true)
                        .build(),
                )
            }
        }

        override fun playTv(eventId: Long, date: Date?, ignoreFollow: Boolean) {
            activity?.let {
                val navController = it.findNavController(R.id.nav_host_fragment_container_view)
                // A null date is written as the text "null" into the route, so the receiving
                // destination has to handle it.
                val route = "tv_player/$eventId?date=${date?.time}&ignore_follow=$ignoreFollow"
                navController.navigate(
                    route,
                    NavOptions.Builder()
                        .setPopUpTo("recording_player/{event_id}?ignore_follow={ignore_follow}", true)
                        .build(),
                )
            }
        }

        override fun playYoutube(eventId: Long, youtubeId: String?, title: String?) {
            activity?.let {
                val navController = it.findNavController(R.id.nav_host_fragment_container_view)
                val route = buildString {
                    append("youtube/$youtubeId?item_id=$eventId")
                    if (title != null) {
                        // Title is URL-encoded because it may contain characters such as '&' or
                        // '?' that would break the query string.
                        append("&title=${Uri.encode(title)}")
                    }
                }
                navController.navigate(
                    route,
                    NavOptions.Builder()
                        .setPopUpTo("recording_player/{event_id}?ignore_follow={ignore_follow}", true)
                        .build(),
                )
            }
        }
    }

    /**
     * [Runnable] that stops playback if playback does not start within certain time.
     */
    private val playbackTimeoutRunnable = Runnable {
        // Stopping waits until the fragment is started; a timeout that fires while stopped is
        // applied on return.
        lifecycleScope.launchWhenStarted {
            viewModel.actions.send(PlayerViewModel.Action.StopPlayback)
        }
    }

    /**
     * Returns [PlayerViewModel] scoped to the fragment.
     */
    val viewModel by lazy { RecordingPlayerModel(store) }

    /** The view model as the screen's jobs name it. */
    val playerViewModel get() = viewModel

    /**
     * The view model itself, scoped to the fragment.
     */
    val store: PlayerViewModel by viewModel()

    /**
     * Returns the [Handler] to use when scheduling a playback timeout.
     */
    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Returns [DateFormat] to use when displaying current date.
     */
    internal val dateFormat by lazy {
        // Best pattern for month and day in the device locale, e.g. "March 5" in English or "5.
        // März" in German.
        val pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMMd")
        SimpleDateFormat(pattern, Locale.getDefault())
    }

    /**
     * Returns [DateFormat] to use when displaying recording time.
     */
    internal val timeFormat by lazy {
        // Follows the device 12/24-hour setting; needs an attached context, so it is first read
        // while the fragment is attached.
        DateFormat.getTimeFormat(requireContext())
    }

    override fun getScreenType(): Screen = Screen.RecordingPlayerScreen

    private val preferences by inject<SignalEmitter>()

    /**
     * Returns the navigation controller.
     */
    lateinit var navController: NavController

    /**
     * Whether there is a playback session waiting for being started.
     */
    var playbackPending = false

    /**
     * Returns [FragmentRecordingPlayerBinding] of the fragment's view.
     */
    private val viewBinding by viewBinding(FragmentRecordingPlayerBinding::bind)

    /**
     * Returns [RecordingPlaybackFragment] to use in the layout.
     */
    lateinit var playbackFragment: RecordingPlaybackFragment

    /**
     * Returns [DelayedTaskScheduler] to use when scheduling playback controller task.
     */
    val playerController by lazy {
        DelayedTaskScheduler().apply {
            // The scheduler runs the same runnable that the stream collector calls directly.
            pendingTask = controllerRunnable
        }
    }

    /**
     * Whether to start playing recording immediately.
     */
    private var autoStart = true

    /**
     * Reschedules the playback timeout using the timeout from the current state.
     */
    fun schedulePlaybackTimeout() {
        // Removes any earlier timeout first so only one is ever pending.
        mainHandler.removeCallbacks(playbackTimeoutRunnable)
        val timeout = viewModel.state.value.playbackTimeout
        // A timeout of zero or less disables the timeout; the earlier one is still cancelled.
        if (timeout > 0L) {
            AppLog.logger.info("scheduling playback timeout in $timeout ms")
            mainHandler.postDelayed(playbackTimeoutRunnable, timeout)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_recording_player, container, false)

    override fun onStart() {
        super.onStart()
        lifecycleScope.launchWhenStarted {
            // A previous zap means the view model survived, e.g. after returning from the
            // background, so state is refreshed instead of zapping to the argument again.
            if (viewModel.state.value.lastZap != null) {
                viewModel.actions.send(PlayerViewModel.Action.Refresh)
            } else {
                val arguments = requireArguments()
                // Missing arguments read as 0 and false.
                val eventId = arguments.getLong("event_id")
                val ignoreFollow = arguments.getBoolean("ignore_follow")
                viewModel.actions.send(PlayerViewModel.Action.Zap(eventId, ignoreFollow))
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Releases the stream while stopped; the stream collector restarts it when the fragment is
        // started again.
        playbackFragment.stream = null
        playerController.cancelAndReset()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        val fragment = childFragmentManager.findFragmentById(R.id.playerNavHostFragment)!!
        val navController = fragment.findNavController()
        // The inner graph is set here, before listeners are attached and before navController is
        // used.
        navController.setGraph(NavigationGraph.build(navController), null)
        val navFragment = childFragmentManager.findFragmentById(R.id.playerNavHostFragment)!!
        navFragment.childFragmentManager.setFragmentResultListener(
            "BasePinFragment.onPinCorrect",
            this,
            FocusRedirector<RecordingPlayerFragment>(this),
        )
        navController.addOnDestinationChangedListener(DestinationChangeListener<RecordingPlayerFragment>(this))
        this.navController = navController
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // Back first pops the inner player graph; only when it is empty does it leave the
            // player via the activity's graph.
            if (!this@RecordingPlayerFragment.navController.popBackStack()) {
                requireActivity().findNavController(R.id.nav_host_fragment_container_view).popBackStack()
            }
        }
        viewBinding.keyInterceptLayout.setOnFocusSearchListener(focusSearchListener)
        viewBinding.keyInterceptLayout.setOnKeyInterceptListener(RemoteKeyListener(this))
        val fragment1 = childFragmentManager.findFragmentById(R.id.playbackFragment)
        playbackFragment = fragment1 as RecordingPlaybackFragment
        // Set before child fragments are created so they receive the shared player state and
        // listener.
        childFragmentManager.fragmentFactory =
            PlaybackBinding(playbackFragment.playerState, playerListener)
        // The stream first: a PIN-protected one asks for the PIN (the route clears autoStart, so the
        // collector below holds it back) and shows its placeholder until the PIN is in.
        lifecycleScope.launchWhenStarted { RecordingPlayerUiCollector(this@RecordingPlayerFragment) }
        lifecycleScope.launchWhenStarted { RecordingPlayerBindUiSuspend(this@RecordingPlayerFragment) }
        // Its errors: as text over the player and as a short message; its watermark.
        lifecycleScope.launchWhenStarted { bindRecordingPlayerUi(this@RecordingPlayerFragment) }
        lifecycleScope.launchWhenStarted { RecordingPlayerBufferingBinding(this@RecordingPlayerFragment)() }
        lifecycleScope.launchWhenStarted { collectErrors() }
        lifecycleScope.launchWhenStarted { RecordingPlayerBindUiCollector(this@RecordingPlayerFragment).collect() }
        lifecycleScope.launchWhenStarted { with(RecordingPlayerBindUiJob) { bindUi() } }
        // The recording's ids for the track choice and the heartbeat, and the controls' subtitle.
        lifecycleScope.launchWhenStarted { PlaybackInfoCollector(this@RecordingPlayerFragment)() }
        lifecycleScope.launchWhenStarted {
            viewModel.state.map { it.stream }.distinctUntilChanged().collect {
                // A non-null stream marks playback as pending; the runnable then starts it unless
                // program search blocks auto start.
                playbackPending = it != null
                controllerRunnable.run()
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.state.map { it.isControlsVisible }.distinctUntilChanged().collect { isControlsVisible ->
                if (isControlsVisible) {
                    playbackFragment.showControlsOverlay(true)
                } else {
                    playbackFragment.hideControlsOverlay(true)
                }
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.state.map { it.isConfirmDeleteVisible }.distinctUntilChanged().collect {
                playbackFragment.isConfirmDeleteVisible = it
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.state.map { it.nowAiringTitle }.distinctUntilChanged().collect {
                playbackFragment.nowAiringTitle = it
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.state.map { it.infoChannelName }.distinctUntilChanged().collect {
                playbackFragment.infoChannelName = it
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.state.map { it.isControlsInfoDialogVisible }.distinctUntilChanged().collect {
                if (it) {
                    // The info dialog hides the controls overlay without animation.
                    playbackFragment.hideControlsOverlay(false)
                }
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.state.map { it.isProgramSearchVisible }.distinctUntilChanged().collect {
                // While program search is visible a new stream is held pending instead of
                // starting.
                autoStart = !it
            }
        }
        lifecycleScope.launchWhenStarted {
            // Every timeout change reschedules, replacing the pending timeout.
            viewModel.state.map { it.playbackTimeout }.distinctUntilChanged().collect {
                schedulePlaybackTimeout()
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.state.map { it.isLoading }.distinctUntilChanged().collect { isLoading ->
                if (isLoading) {
                    playbackFragment.progressBarManager.show()
                } else {
                    playbackFragment.progressBarManager.hide()
                }
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.state.map { it.date }.distinctUntilChanged().collect { date ->
                playbackFragment.dateText = date?.let { dateFormat.format(it) }
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.state.map { it.startTime }.distinctUntilChanged().collect { startTime ->
                playbackFragment.startTimeText = startTime?.let { timeFormat.format(it) }
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.state.map { it.endTime }.distinctUntilChanged().collect { endTime ->
                playbackFragment.endTimeText = endTime?.let { timeFormat.format(it) }
            }
        }
        playbackFragment.playbackListeners.add(ItemClickHandler<RecordingPlayerFragment>(this))
        // The track buttons in the controls open the track choice (the dispatcher's kind 0).
        playbackFragment.playbackListeners.add(app.fragments.ItemClickHandler(playbackFragment, 0))
        playbackFragment.playerControlsListener =
            RecordingPlaybackListener<RecordingPlayerFragment>(this)
        playbackFragment.rowsStateHolder.actionListener =
            RowActionListener<RecordingPlayerFragment>(this)
        lifecycleScope.launchWhenStarted {
            viewModel.state.map { it.lastZap }.distinctUntilChanged().collect {
                // A new zap cancels any scheduled controller task from the previous recording.
                playerController.cancelAndReset()
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.state.map { it.isPlaying }.distinctUntilChanged().collect { isPlaying ->
                if (isPlaying) {
                    // Playback has started, so the pending timeout is dropped; a later timeout
                    // change schedules it again.
                    mainHandler.removeCallbacks(playbackTimeoutRunnable)
                }
            }
        }
    }

    /**
     * [Runnable] that starts playback session if there is one.
     */
    private val controllerRunnable = Runnable {
        // Starts only once per pending stream; the flag is cleared so repeated runs don't reassign
        // the stream.
        if (autoStart && playbackPending) {
            playbackFragment.stream = viewModel.state.value.stream
            playbackPending = false
        }
    }

    /**
     * [OnFocusSearchListener] that redirects focus search.
     */
    private val focusSearchListener = FocusRedirector<RecordingPlayerFragment>(this)

    /**
     * Handles navigation requests coming from the player.
     */
    @JvmField
    val playerListener: PlayerInteractor = PlayerEventListener()

    // recplayer: the screen's listeners, written from the helpers that first served them
    // (FocusRedirector, DestinationChangeListener, RecordingPlaybackListener); the shared
    // dispatchers' kinds that name this screen (ItemClickHandler 0/1, RemoteKeyListener 1) are used as they are.

    /** A key press keeps the viewer active: the inactivity timeout starts again. */
    override fun onKeyPressed() {
        schedulePlaybackTimeout()
    }

    /** Keeps focus inside the PIN and timeout dialogs; a correct PIN loads the recording again. */
    private inner class FocusAndPinListener : BrowseFrameLayout.OnFocusSearchListener, FragmentResultListener {
        override fun onFocusSearch(focused: View?, direction: Int): View? {
            val route = navController.currentDestination?.route
            return if (route == "pin?profile={profile}" || route == "playback_timeout") null else focused
        }

        override fun onFragmentResult(requestKey: String, result: Bundle) {
            lifecycleScope.launch { RecordingPlayerBindCoroutine(this@RecordingPlayerFragment).invoke(this) }
        }
    }

    @Suppress("FunctionName", "UNUSED_PARAMETER")
    private fun <T> FocusRedirector(owner: RecordingPlayerFragment) = FocusAndPinListener()

    /**
     * Logs each destination and tracks the screen on return to "empty"; the first change (the
     * start destination) is not tracked.
     */
    @Suppress("FunctionName", "UNUSED_PARAMETER")
    private fun <T> DestinationChangeListener(owner: RecordingPlayerFragment) =
        NavController.OnDestinationChangedListener { _, destination, _ ->
            Timber.d("onDestinationChanged(destination: %s)", destination)
            if (destination.route == "empty" && !autoStart) {
                trackScreenView()
            }
            // The controls answer the user's keys only while no overlay destination is showing.
            if (this::playbackFragment.isInitialized) {
                playbackFragment.setShowOrHideControlsOverlayOnUserInteraction(destination.route == "empty")
            }
            if (autoStart) {
                autoStart = false
            }
        }

    /** Buffering, errors and the end of the player go to the view model (app.fragments.RecordingPlaybackListener). */
    @Suppress("FunctionName")
    private fun <T> RecordingPlaybackListener(owner: RecordingPlayerFragment): PlayerControlsListener =
        app.fragments.RecordingPlaybackListener(owner)

    /**
     * The recording's card: play from the beginning zaps to the recording's start; My list adds or
     * removes by the card's button state (a request in flight does nothing); the category opens
     * over the player, its controls hidden.
     */
    @Suppress("FunctionName", "UNUSED_PARAMETER")
    private fun <T> RowActionListener(owner: RecordingPlayerFragment) = IntCallback { actionId ->
        when (actionId) {
            R.id.buttonPlayFromBeginning, R.id.action_play_from_beginning ->
                lifecycleScope.launch { RecordingPlayerBindJob(this@RecordingPlayerFragment).invokeSuspend() }
            R.id.buttonMyList -> when (viewModel.state.value.rows.value.filterIsInstance<ListItem2.CardListItem>().firstOrNull()?.card?.myListButtonState) {
                MyListButtonState.Add -> lifecycleScope.launch { RecordingPlayerRefreshCoroutine(this@RecordingPlayerFragment).run() }
                MyListButtonState.Remove -> lifecycleScope.launch { RecordingPlayerBindUiCollector2(this@RecordingPlayerFragment).collect() }
                else -> Unit
            }
            R.id.buttonOpenCategory -> viewModel.state.value.recording?.categoryId?.let { categoryId ->
                playbackFragment.hideControlsOverlay(true)
                selectContent(RecommendationType.Category, categoryId, AnalyticsEvent.CategoryDetailEvent)
                navController.navigate("category_detail/$categoryId?is_transparent=true")
            }
        }
    }

    /** The shared click dispatcher's kind 1: a card under the recording opens what it shows. */
    @Suppress("FunctionName", "UNUSED_PARAMETER")
    private fun <T> ItemClickHandler(owner: RecordingPlayerFragment) = app.fragments.ItemClickHandler(owner, 1)

    @Suppress("FunctionName")
    private fun RemoteKeyListener(owner: RecordingPlayerFragment) = app.fragments.RemoteKeyListener(owner, 1)
}
