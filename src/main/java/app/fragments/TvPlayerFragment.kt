/*
 * Hosts the TV player screen: a nested navigation host holds the player and its side-menu
 * destinations, and a TvPlayerModel wrapped around PlaybackViewModel drives them. Input comes from
 * the back-press callback, the key and focus interceptors, the remote-number timer and the
 * PlayerInteractor. Each input becomes either a PlayerAction emitted to the view model's actions
 * flow or a navigation call. State returns through the bind coroutines started in onViewCreated.
 * An inactivity timeout waits on the main handler while the bare player destination shows, and it
 * is cleared when a menu opens or the fragment stops. navController is set in onViewCreated, and
 * the interactor, runnables and back callback all depend on it.
 */
package app.fragments

import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.auth.Screen
import app.auth.SignalEmitter
import app.binding.FragmentTvPlayerBinding
import app.navigation.PlayerNavGraph
import app.player.DateCallback
import app.player.DateFlagCallback
import app.tasks.FocusSearchCallback
import app.tasks.PinCorrectListener
import app.tvui.DelayedTaskScheduler
import app.tvui.HandlerTimer
import app.tvui.PlaybackBinding
import app.tvui.PlayerInteractor
import app.viewmodels.PlaybackViewModel
import app.viewmodels.TvEventsViewModel
import by.kirich1409.viewbindingdelegate.viewBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import mg.izytv.izytv.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class TvPlayerFragment : BaseFragment() {

    override fun getScreenType(): Screen = Screen.TvPlayerScreen

    /**
     * Built on first access around playbackViewModel. Every bind coroutine and every action emit
     * in this class goes through this wrapper.
     */
    val viewModel by lazy { TvPlayerModel(playbackViewModel) }

    /** The view model itself, scoped to the screen. */
    val playbackViewModel: PlaybackViewModel by viewModel()

    /**
     * Assigned in onViewCreated from the nested host. Any earlier use, for example from
     * playerInteractor or hideControlsRunnable, throws UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController

    val viewBinding by viewBinding(FragmentTvPlayerBinding::bind)

    /**
     * Main-looper handler that carries the inactivity timeout. onStop drops every callback it
     * holds.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Lazy, so hideControlsRunnable, declared further down, is already initialised when it is
     * first read here. onStop cancels and resets it.
     */
    val playbackController by lazy {
        DelayedTaskScheduler().apply { pendingTask = hideControlsRunnable }
    }

    /**
     * Collects digits typed on the remote. When input finishes it zaps to the collected number,
     * but only while a player fragment is attached.
     */
    val playerEngine: HandlerTimer by lazy {
        HandlerTimer().also { timer ->
            timer.listener = object : HandlerTimer.OnFinishListener {
                override fun onFinished() {
                    if (playerFragment != null) {
                        viewModel.zapToNumber(playerEngine.number)
                    }
                }

                override fun onNumberChanged(number: Int) {
                    viewBinding.textViewRcuNumber.text = number.toString()
                }

                override fun onProgressChanged(progress: Float) {
                    // The number label grows from 36 to 54 as progress runs from 0 to 1. For
                    // example, progress 0.5 gives 36 + 9 = 45.
                    viewBinding.textViewRcuNumber.textSize = 36f + 18f * progress
                }
            }
        }
    }

    val dateFormat by lazy {
        // Asks the locale for its own order of month name and day, such as "d MMMM" or "MMMM d",
        // and then builds the formatter from that pattern.
        val bestDateFormat = DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMMd")
        SimpleDateFormat(bestDateFormat, Locale.getDefault())
    }

    val timeFormat by lazy {
        // Follows the device's 12- or 24-hour setting. It needs an attached context, so first use
        // must come after attach.
        DateFormat.getTimeFormat(requireContext())
    }

    private var firstStart = true

    private val userSettings by inject<SignalEmitter>()

    private val sharedPreferences by inject<SharedPreferences>()

    /**
     * Read once when the fragment is constructed. It is true unless all three keys are already
     * true, and later writes to those keys do not change it.
     */
    var showTvGuideHint = !sharedPreferences.getBoolean("tv_channels_opened", false) ||
            !sharedPreferences.getBoolean("tv_events_opened", false) ||
            !sharedPreferences.getBoolean("tv_tv_guide_opened", false)

    private var tvGuideHintShown = false

    /**
     * Not assigned in this class. While it is null, remote-number zapping is skipped and back
     * presses go straight to the app-level graph.
     */
    @JvmField var playerFragment: PlaybackFragment? = null

    /** Whether the stream now playing needed no PIN (the end of a programme then offers the next items). */
    @JvmField var pinChecked = false

    /** The operator's messages (push notifications) while the player shows. */
    val notificationDispatcher get() = userSettings

    /** The signed-in profile's session (the PIN route takes its profile). */
    val userManager get() = getProfileProvider()

    /**
     * Getter aliases that return the same listener objects declared below.
     */
    val eventListener get() = onEventRequestedListener
    val streamListener get() = onStreamRequestedListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tv_player, container, false)
    }

    /**
     * On every start, emits Pause if nothing has been zapped to yet (lastZap is null), and emits
     * Back otherwise.
     */
    override fun onStart() {
        super.onStart()
        lifecycleScope.launchWhenStarted {
            viewModel.actions.emit(
                viewModel.state.value.let {
                    if (it.lastZap == null) {
                        PlaybackViewModel.PlayerAction.Pause
                    } else {
                        PlaybackViewModel.PlayerAction.Back
                    }
                }
            )
        }
    }

    /**
     * Clears the stream, every pending main-handler and timer callback, and the controls
     * scheduler, so nothing fires while the screen is hidden. onStart later emits a fresh action.
     */
    override fun onStop() {
        super.onStop()
        playerFragment?.setStream(null)
        mainHandler.removeCallbacksAndMessages(null)
        playerEngine.getHandler().removeCallbacksAndMessages(null)
        playbackController.cancelAndReset()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Shadows the fragment's scope, so the coroutines below are cancelled together with the
        // view.
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        // The side-menu graph's screens get the playing channel's player (track selection) or the
        // player interactor (channel list, next items).
        childFragmentManager.fragmentFactory = PlaybackBinding(null, playerInteractor).apply { playerSource = { playerFragment?.player } }
        // The !! throws if the layout has no nested host with this id.
        val hostFragment = childFragmentManager.findFragmentById(R.id.playerNavHostFragment)!!
        val navController = hostFragment.findNavController()
        // setup graph after finding navController
        navController.setGraph(PlayerNavGraph.create(navController), null)

        // The PIN screen inside the nested host posts its result under this key. The listener is
        // tied to this fragment's lifecycle.
        childFragmentManager
            .findFragmentById(R.id.playerNavHostFragment)!!
            .childFragmentManager.setFragmentResultListener(
                "BasePinFragment.onPinCorrect", this,
                PinCorrectListener(this, 17)
            )

        // The timeout runs only on the bare player destination. Opening any menu cancels it, and
        // coming back re-arms it from the current state.
        navController.addOnDestinationChangedListener { _, dest, _ ->
            if (dest.id == R.id.playerFragment) {
                schedulePlaybackTimeout()
            } else {
                mainHandler.removeCallbacks(playbackTimeoutRunnable)
            }
        }
        this.navController = navController

        // Back first pops the nested graph. At its start destination the player gets the press
        // instead. If the player consumes it, all three menus are marked as opened; if not, the
        // app-level graph navigates up and leaves this screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (!this@TvPlayerFragment.navController.navigateUp()) {
                if (playerFragment?.handleBackPress() == true) {
                    sharedPreferences.edit()
                        .putBoolean("tv_channels_opened", true)
                        .putBoolean("tv_events_opened", true)
                        .putBoolean("tv_tv_guide_opened", true)
                        .apply()
                } else {
                    Navigation
                        .findNavController(requireActivity(), R.id.nav_host_fragment_container_view)
                        .navigateUp()
                }
            }
        }

        viewBinding.root.setOnFocusSearchListener(focusSearchListener)

        // Each bind runs in its own coroutine, so one that keeps suspending does not hold up the
        // ones after it.
        lifecycleScope.launchWhenStarted { viewModel.bindUi(this@TvPlayerFragment) }

        lifecycleScope.launchWhenStarted { viewModel.bindPlayerFragment(this@TvPlayerFragment) }

        lifecycleScope.launchWhenStarted { viewModel.bindEvents(this@TvPlayerFragment) }

        lifecycleScope.launchWhenStarted { viewModel.bindStreams(this@TvPlayerFragment) }

        viewBinding.root.setOnKeyInterceptListener(KeyHandler(this, 2))

        lifecycleScope.launchWhenStarted { viewModel.bindMessageBox(this@TvPlayerFragment) }

        lifecycleScope.launchWhenStarted { viewModel.bindError(this@TvPlayerFragment) }

        // A programme chosen in the programme list (TvEventsFragment) plays from its start.
        lifecycleScope.launchWhenStarted {
            // collect does not return, so this loop stays in its own coroutine. Each request goes
            // through playTv, which also closes any open menu first.
            TvEventsViewModel.playRequests.collect { playerInteractor.playTv(it.channelId, it.eventStart) }
        }
    }

    val onEventRequestedListener = object : DateCallback {
        // A null date falls back to Date(), the current moment.
        override fun onEventRequested(date: Date?) {
            Timber.d("onEventRequested(date: %s)", date)
            lifecycleScope.launchWhenStarted {
                viewModel.actions.emit(PlaybackViewModel.PlayerAction.UpdateEventWithDate(date ?: Date()))
            }
        }
    }

    val onStreamRequestedListener = object : DateFlagCallback {
        // Zaps again to the channel already playing. The date, even when null, and the unicast
        // flag are passed through unchanged.
        override fun onStreamRequested(date: Date?, unicast: Boolean) {
            Timber.d("onStreamRequested(date: %s)", date)
            lifecycleScope.launchWhenStarted {
                viewModel.actions.emit(PlaybackViewModel.PlayerAction.ZapToSameChannel(date, unicast))
            }
        }
    }

    val playerInteractor = object : PlayerInteractor {
        // Leaves the player through the app-level graph and pops the tv_player entry inclusively,
        // so back does not return here. Nothing happens if the fragment is detached. For example,
        // itemId 5, videoId "abc" and title "A B" give the route
        // "youtube/abc?item_id=5&title=A%20B".
        override fun playYoutube(itemId: Long, videoId: String?, title: String?) {
            activity?.let { hostActivity ->
                val mainNavController =
                    Navigation.findNavController(hostActivity, R.id.nav_host_fragment_container_view)
                val route = buildString {
                    append("youtube/$videoId?item_id=$itemId")
                    if (title != null) {
                        append("&title=" + Uri.encode(title))
                    }
                }
                mainNavController.navigate(
                    route,
                    navOptions {
                        popUpTo("tv_player/{channel_id}?date={date}&ignore_follow={ignore_follow}") {
                            inclusive = true
                        }
                    }
                )
            }
        }

        override fun playTv(channelId: Long, date: Date?, ignoreFollow: Boolean) {
            // Pops the nested graph back to "empty" while keeping that entry, so any open menu
            // closes before the zap.
            navController.popBackStack("empty", false)
            lifecycleScope.launchWhenStarted {
                viewModel.actions.emit(
                    PlaybackViewModel.PlayerAction.ZapToChannel(channelId, date, ignoreFollow = ignoreFollow)
                )
            }
        }

        // Same route pattern as playYoutube. For example, recordingId 7 with ignoreFollow false
        // gives "recording_player/7?ignore_follow=false".
        override fun playRecording(recordingId: Long, ignoreFollow: Boolean) {
            activity?.let { hostActivity ->
                val mainNavController =
                    Navigation.findNavController(hostActivity, R.id.nav_host_fragment_container_view)
                val route = "recording_player/$recordingId?ignore_follow=$ignoreFollow"
                mainNavController.navigate(
                    route,
                    navOptions {
                        popUpTo("tv_player/{channel_id}?date={date}&ignore_follow={ignore_follow}") {
                            inclusive = true
                        }
                    }
                )
            }
        }

        // Forwards to the fragment's private method, which the interface cannot otherwise reach.
        override fun scheduleTimeout(timeoutMs: Long) = this@TvPlayerFragment.scheduleTimeout(timeoutMs)

        override fun playVod(vodId: Long, ignoreFollow: Boolean) {
            activity?.let { hostActivity ->
                val mainNavController =
                    Navigation.findNavController(hostActivity, R.id.nav_host_fragment_container_view)
                // For example, vodId 3 with ignoreFollow true gives
                // "vod_player/3?ignore_follow=true".
                val route = "vod_player/$vodId?ignore_follow=$ignoreFollow"
                mainNavController.navigate(
                    route,
                    navOptions {
                        popUpTo("tv_player/{channel_id}?date={date}&ignore_follow={ignore_follow}") {
                            inclusive = true
                        }
                    }
                )
            }
        }
    }

    /** An operator's message sets the inactivity timeout off in [timeoutMs]. */
    private fun scheduleTimeout(timeoutMs: Long) {
        // Removing the callback first leaves a single pending timeout, so each call restarts the
        // countdown.
        mainHandler.removeCallbacks(playbackTimeoutRunnable)
        mainHandler.postDelayed(playbackTimeoutRunnable, timeoutMs)
    }

    private val refocusRunnable = Runnable {
        if (isResumed) {
            navController.navigate(
                R.id.playerFragment,
                null,
                navOptions {
                    anim {
                        enter = 0
                        exit = 0
                        popEnter = 0
                        popExit = 0
                    }
                }
            )
        }
    }

    private val focusSearchListener = FocusSearchCallback(this, 15)

    /**
     * Reads the close-on-timeout setting afresh on each run. tryEmit is used because a Runnable
     * cannot suspend; it returns false instead of waiting.
     */
    private val playbackTimeoutRunnable = Runnable {
        val playerSettings = PlayerSettings(sharedPreferences)
        if (playerSettings.closeWhenDie) {
            viewModel.actions.tryEmit(PlaybackViewModel.PlayerAction.Die)
        } else {
            viewModel.actions.tryEmit(PlaybackViewModel.PlayerAction.Pause)
        }
    }

    /**
     * Pops to the "empty" nested destination, which hides any open menu. It is the task the
     * playbackController runs.
     */
    private val hideControlsRunnable = Runnable {
        navController.popBackStack("empty", false)
    }

    /**
     * Arms the timeout from the current state's playbackInactivityTimeout, and a value of 0 or
     * less leaves it off. For example, 600000 posts the runnable ten minutes ahead.
     */
    fun schedulePlaybackTimeout() {
        mainHandler.removeCallbacks(playbackTimeoutRunnable)
        viewModel.state.value.apply {
            if (playbackInactivityTimeout > 0) {
                Timber.d("scheduling playback timeout in %s ms", playbackInactivityTimeout)
                mainHandler.postDelayed(playbackTimeoutRunnable, playbackInactivityTimeout)
            }
        }
    }

    companion object {
        /** Read (and ignored) by the decompiled Java runnable of this screen (FragmentActionRunnable). */
        @JvmField
        val delegatedProperties: Array<kotlin.reflect.KProperty<Any>> = emptyArray()
    }
}
