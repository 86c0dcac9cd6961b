/*
 * Hosts video-on-demand playback: a nested nav host for overlays, a VodPlaybackFragment child, and
 * a VodDetailStore view model wrapped in VodPlayerModel. onStart feeds a Start or Zap action into
 * the model. onViewCreated builds the nested graph, registers back, focus, key and PIN-result
 * listeners, sets the child fragment factory, and launches a set of collector jobs, each in its
 * own launchWhenStarted coroutine. playerInteractor routes requests for other content: YouTube, TV
 * and recordings navigate on the activity's nav host and drop the VOD player route, whereas
 * another VOD zaps inside this screen. onStop clears the stream and resets the inactivity timer.
 */
package app.fragments

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import app.auth.Screen
import app.auth.SignalEmitter
import app.detail.DetailRowPresenter
import app.navigation.PlayerNavGraph
import app.tvui.DelayedTaskScheduler
import app.tvui.PlaybackBinding
import app.tvui.PlayerInteractor
import app.viewmodels.VodDetailStore
import by.kirich1409.viewbindingdelegate.viewBinding
import app.binding.KeyInterceptOnlyBinding as FragmentVodPlayerBinding
import eu.obvano.tv.fragments.VodPlaybackFragment
import mg.izytv.izytv.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date
import kotlin.reflect.KProperty

class VodPlayerFragment : BaseFragment(), TimeoutFragment {

    override fun getScreenType(): Screen = Screen.VodPlayerScreen

    private val viewBinding by viewBinding(FragmentVodPlayerBinding::bind)

    /**
     * Koin resolves the SignalEmitter on first access, not at construction.
     */
    internal val sessionStore: SignalEmitter by inject()
    /**
     * Lazy, so the model wraps store only on first use; store is declared lower down, but its
     * viewModel delegate resolves on demand.
     */
    internal val playerViewModel by lazy { VodPlayerModel(store) }
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Must stay lazy: property initialisers run in declaration order, so an eager apply here would
     * read focusRunnable before its line below had assigned it.
     */
    internal val inactivityTimer by lazy { DelayedTaskScheduler().apply { task = focusRunnable } }
    private val focusRunnable = FocusRunnable(this@VodPlayerFragment)
    internal var autoPlayEnabled = true
    private val timeoutRunnable = PlaybackTimeoutTask(this@VodPlayerFragment)
    internal var playerSetupDone = false
    /** What the overlays and ItemClickListener2 (kind 4) ask this player to play. */
    val playerNavigator: PlayerInteractor get() = playerInteractor

    /**
     * Exposed through playerNavigator; each non-VOD method uses setPopUpTo with inclusive true, so
     * the VOD player route is removed and back does not return to it. A null activity makes these
     * calls do nothing.
     */
    private val playerInteractor = object : PlayerInteractor {
        override fun playYoutube(eventId: Long, youtubeId: String?, title: String?) {
            activity?.findNavController(R.id.nav_host_fragment_container_view)?.navigate(
                route = buildString {
                    // With eventId 7, youtubeId abc and title "My Show", the route is
                    // youtube/abc?item_id=7&title=My%20Show, since Uri.encode escapes the space.
                    append("youtube/$youtubeId?item_id=$eventId")
                    if (title != null) {
                        append("&title=" + Uri.encode(title))
                    }
                },
                navOptions = NavOptions.Builder()
                    .setPopUpTo("vod_player/{vod_id}?ignore_follow={ignore_follow}", true)
                    .build()
            )
        }
        override fun playTv(channelId: Long, startDate: Date?, isLocked: Boolean) {
            activity?.findNavController(R.id.nav_host_fragment_container_view)?.navigate(
                route = "tv_player/$channelId?date=${startDate?.time}&ignore_follow=$isLocked",
                navOptions = NavOptions.Builder()
                    .setPopUpTo("vod_player/{vod_id}?ignore_follow={ignore_follow}", true)
                    .build()
            )
        }
        override fun playRecording(recordingId: Long, isLocked: Boolean) {
            activity?.findNavController(R.id.nav_host_fragment_container_view)?.navigate(
                route = "recording_player/$recordingId?ignore_follow=$isLocked",
                navOptions = NavOptions.Builder()
                    .setPopUpTo("vod_player/{vod_id}?ignore_follow={ignore_follow}", true)
                    .build()
            )
        }
        override fun playVod(vodId: Long, isLocked: Boolean) {
            // Stays on this screen: the overlay stack is cleared to "empty" and currentVodId is
            // updated before the Zap, so the playback child already holds the new id when the
            // action is handled.
            navController.popBackStack("empty", false)
            playbackFragment.currentVodId = vodId
            lifecycleScope.launchWhenStarted {
                playerViewModel.actions.emit(VodDetailStore.Action.Zap(eventId = vodId, locked = isLocked))
            }
        }
    }
    /**
     * One instance is kept and reused as the root's focus-search listener; the PIN result listener
     * gets its own separate instance.
     */
    private val focusSearchListener = PlaybackFocusListener(this@VodPlayerFragment)

    lateinit var playbackFragment: VodPlaybackFragment
    lateinit var navController: NavController

    override fun scheduleTimeout() {
        // Removing first keeps at most one pending timeout; a timeout of zero or less cancels
        // without rescheduling, while 30000 posts timeoutRunnable 30 seconds out.
        mainHandler.removeCallbacks(timeoutRunnable)
        val timeout = playerViewModel.state.value.playbackTimeout
        if (timeout > 0L) {
            AppLog.log("scheduling playback timeout in %d ms", timeout)
            mainHandler.postDelayed(timeoutRunnable, timeout)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_vod_player, container, false)
    }

    override fun onStart() {
        super.onStart()
        // A non-null lastZap means a zap already happened in this model, so playback restarts with
        // Start; otherwise the first Zap comes from the arguments, where a missing vod_id reads as
        // 0 and a missing ignore_follow as false.
        lifecycleScope.launchWhenStarted {
            playerViewModel.actions.emit(
                if (playerViewModel.state.value.lastZap != null) {
                    VodDetailStore.Action.Start
                } else {
                    val args = requireArguments()
                    VodDetailStore.Action.Zap(
                        eventId = args.getLong("vod_id"),
                        locked = args.getBoolean("ignore_follow")
                    )
                }
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Passes a null stream to the playback child and resets the inactivity timer, so neither
        // carries over while the screen is stopped.
        playbackFragment.updateStream(null)
        inactivityTimer.cancelAndReset()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! requires the layout to contain playerNavHostFragment; the graph must be set
        // before destinations or listeners are used.
        val playerNavHost = childFragmentManager.findFragmentById(R.id.playerNavHostFragment)!!
        val controller = playerNavHost.findNavController()
        controller.setGraph(PlayerNavGraph.build(controller), null)

        // Results keyed "BasePinFragment.onPinCorrect" arrive through the nested host's own child
        // fragment manager, scoped to this fragment's lifecycle.
        childFragmentManager.findFragmentById(R.id.playerNavHostFragment)!!
            .childFragmentManager.setFragmentResultListener(
                "BasePinFragment.onPinCorrect",
                this@VodPlayerFragment,
                PlaybackFocusListener(this@VodPlayerFragment)
            )

        controller.addOnDestinationChangedListener(VodDestinationListener(this@VodPlayerFragment))
        navController = controller

        // Tied to viewLifecycleOwner, so it goes away with the view; back first pops the nested
        // overlay stack and falls through to the activity's nav host only when that stack has
        // nothing left to pop.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (!this@VodPlayerFragment.navController.popBackStack()) {
                requireActivity().findNavController(R.id.nav_host_fragment_container_view).popBackStack()
            }
        }

        viewBinding.root.setOnFocusSearchListener(focusSearchListener)
        viewBinding.root.setOnKeyInterceptListener(FragmentKeyListener(this@VodPlayerFragment))

        // playbackFragment is assigned only here; until then playbackFragmentOrNull returns null,
        // and reading the lateinit throws.
        playbackFragment = childFragmentManager.findFragmentById(R.id.playbackFragment) as VodPlaybackFragment
        playbackFragment.currentVodId = requireArguments().getLong("vod_id")
        // Only child fragments instantiated after this line go through PlaybackBinding, which
        // supplies them with the playback view model and playerInteractor.
        childFragmentManager.fragmentFactory = PlaybackBinding(
            playbackViewModel = playbackFragment.playbackViewModel,
            playerInteractor = playerInteractor
        )

        // Each job gets its own coroutine so a long-running collector cannot block the others; all
        // of them pause below STARTED and end with the fragment's lifecycleScope, not the view's.
        lifecycleScope.launchWhenStarted { VodPlayerBindCoroutine2(this@VodPlayerFragment) }
        lifecycleScope.launchWhenStarted { VodPlayerBindUiJob(this@VodPlayerFragment) }

        lifecycleScope.launchWhenStarted { VodPlayerBinder(this@VodPlayerFragment) }
        lifecycleScope.launchWhenStarted { VodPlayerLockedAction(this@VodPlayerFragment) }

        lifecycleScope.launchWhenStarted { VodPlayerBindUiCollector(this@VodPlayerFragment) }
        lifecycleScope.launchWhenStarted { VodPlayerPlaceholderCollector(this@VodPlayerFragment) }

        lifecycleScope.launchWhenStarted { VodPlayerRatingLambda(this@VodPlayerFragment) }
        lifecycleScope.launchWhenStarted { VodPlaybackRowsCollector(this@VodPlayerFragment) }

        lifecycleScope.launchWhenStarted { VodPlayerBindUiJob2(this@VodPlayerFragment) }
        lifecycleScope.launchWhenStarted { VodPlayerBindUiCollector2(this@VodPlayerFragment) }

        lifecycleScope.launchWhenStarted { VodPlaybackBinder(this@VodPlayerFragment) }
        lifecycleScope.launchWhenStarted { VodPlayerBindUiCoroutine(this@VodPlayerFragment) }
        lifecycleScope.launchWhenStarted { VodPlayerBindUiContinuation(this@VodPlayerFragment) }

        // Two listeners are added: one bound to this fragment and one bound to the playback child.
        playbackFragment.playbackListeners.add(ItemClickListener2(this@VodPlayerFragment, 4))
        playbackFragment.playbackListeners.add(ItemClickListener2(playbackFragment, 3))
        playbackFragment.playerControlsListener = VodPlayerCallbacks(this@VodPlayerFragment)

        val detailPresenter = playbackFragment.playerConfig
        // The detail presenter's callbacks come back to this fragment through DetailListener.
        detailPresenter.detailListener = DetailListener(this@VodPlayerFragment, 12)

        lifecycleScope.launchWhenStarted { VodPlayerNotificationsSuspend(this@VodPlayerFragment) }
        lifecycleScope.launchWhenStarted { VodPlayerBindCoroutine(this@VodPlayerFragment) }
    }

    // vodplayer: members the helpers and the Java listeners read
    private val store: VodDetailStore by viewModel()

    // The screen's jobs under the names onViewCreated launches them by (members come before the
    // classes of the same name).
    private suspend fun VodPlayerBinder(fragment: VodPlayerFragment) = app.fragments.VodPlayerBinder(fragment).bind()
    /**
     * Each wrapper builds a fresh helper around the fragment and suspends in that helper's entry
     * call for as long as it runs.
     */
    private suspend fun VodPlayerLockedAction(fragment: VodPlayerFragment) = app.fragments.VodPlayerLockedAction(fragment)()
    private suspend fun VodPlayerPlaceholderCollector(fragment: VodPlayerFragment) = app.fragments.VodPlayerPlaceholderCollector(fragment).collect()
    private suspend fun VodPlaybackRowsCollector(fragment: VodPlayerFragment) = app.fragments.VodPlaybackRowsCollector(fragment).bindRows()
    private suspend fun VodPlayerBindUiJob2(fragment: VodPlayerFragment) = app.fragments.VodPlayerBindUiJob2(fragment).run()
    private suspend fun VodPlayerBindUiCollector2(fragment: VodPlayerFragment) = app.fragments.VodPlayerBindUiCollector2(fragment).collect()
    private suspend fun VodPlaybackBinder(fragment: VodPlayerFragment) = app.fragments.VodPlaybackBinder(fragment).run()
    private suspend fun VodPlayerBindCoroutine(fragment: VodPlayerFragment) = app.fragments.VodPlayerBindCoroutine(fragment).bind()
    private suspend fun VodPlayerNotificationsSuspend(fragment: VodPlayerFragment) = app.fragments.VodPlayerNotificationsSuspend.invoke(fragment)

    /** The playback child, or null before onViewCreated has looked it up. */
    internal val playbackFragmentOrNull: VodPlaybackFragment?
        get() = if (::playbackFragment.isInitialized) playbackFragment else null

    /** A correct PIN clears the held stream through [VodPlayerCollector]. */
    fun onPinCorrect() {
        // Each call launches a separate collection, so repeated correct PINs start repeated
        // collectors.
        lifecycleScope.launchWhenStarted { VodPlayerCollector(this@VodPlayerFragment).collect() }
    }

    /**
     * The companion exposes an empty array as a static JVM field.
     */
    companion object {
        /** Read (and ignored) by the decompiled Java listeners of this screen. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any>> = emptyArray()
    }
}
