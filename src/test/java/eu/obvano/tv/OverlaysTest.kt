/*
 * Drives the live, VOD and recording players with key presses under Robolectric and checks the
 * overlays that each one opens in its nested player nav host. Each test builds a new AppStart,
 * logs in to a start route, and then polls with until. Each poll moves the paused main looper on
 * by 100 ms, so timers and posted work run, and then checks a condition on routes, adapters, focus
 * or ExoPlayer state. An overlay is found by reading the player fragment's nav route and then the
 * primary navigation fragment of its player nav host. Every test ends by asserting that TestApp
 * recorded no crashes.
 */
package eu.obvano.tv

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import com.google.android.exoplayer2.C
import app.fragments.TvPlayerFragment
import app.player.StreamSwitchPlayer
import com.google.android.exoplayer2.Player
import eu.obvano.tv.fragments.NextPlaybackItemsFragment
import eu.obvano.tv.fragments.TvChannelCategoriesFragment
import eu.obvano.tv.fragments.TvChannelsFragment
import eu.obvano.tv.fragments.TvEventsFragment
import app.fragments.VodPlayerFragment
import app.fragments.RecordingPlayerFragment
import app.tv.cards.PreviewCardView
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import mg.izytv.izytv.R
import com.google.android.exoplayer2.SimpleExoPlayer
import java.time.Duration
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.leanback.widget.ListRow
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The players' overlays from the start: channel list and categories (Left), programme list (Right), track choice; watch next after a VOD; the recording player's track buttons (the choice reported for the recording's programme) and cards. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class OverlaysTest {
    /**
     * Each test sets this, directly or through livePlayer, and tearDown reads it; a test that
     * never sets it fails in tearDown with an uninitialized-property error.
     */
    private lateinit var app: AppStart

    @After
    fun tearDown() = app.close()

    /**
     * Middleware path of the channel stream request; its call count and last request body show
     * when a stream was asked for and from what point in time.
     */
    private val streamUrl = "mw/public/channel/getStreamUrlV3"
    /**
     * Route pattern of the live player as the nav controller reports it, with placeholders in
     * place of the actual arguments.
     */
    private val tvPlayer = "tv_player/{channel_id}?date={date}&ignore_follow={ignore_follow}"

    private fun keys(vararg codes: Int) = codes.forEach { app.press(it) }
    /**
     * Moves the paused main looper's clock forward by ms and runs everything due by then, which is
     * how delayed UI work such as hiding the controls happens here.
     */
    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * Reaches the ExoPlayer under the live player by casting through StreamSwitchPlayer and its
     * multicast/unicast adapter; any other kind of player makes a cast throw.
     */
    private fun TvPlayerFragment.exo() = (playerFragment!!.player as StreamSwitchPlayer).multicastUnicastAdapter.player as SimpleExoPlayer
    private fun TvPlayerFragment.route() = navController.currentDestination?.route
    /**
     * The fragment currently shown in the player's nested nav host, which is the overlay over
     * playback; it throws if the nav host fragment is not attached.
     */
    private fun TvPlayerFragment.overlay() =
        childFragmentManager.findFragmentById(R.id.playerNavHostFragment)!!.childFragmentManager.primaryNavigationFragment

    /**
     * Polls done and advances the clock 100 ms before each check; if app.await gives up, it throws
     * "never reached" so the test stops instead of going on with stale state.
     */
    private fun until(done: () -> Boolean) {
        if (!app.await { advance(100); done() }) throw AssertionError("never reached")
    }

    /** The live player on the startup channel, playing, with its controls hidden. */
    private fun livePlayer(): TvPlayerFragment {
        app = AppStart()
        assertEquals(tvPlayer, app.logIn(tvPlayer))
        val screen = app.current() as TvPlayerFragment
        // Waits for ready playback and hidden controls together, so the first key a test presses
        // goes to the player itself and not to the controls overlay.
        until { screen.exo().playbackState == Player.STATE_READY && !screen.playerFragment!!.isControlsOverlayVisible }
        return screen
    }

    @Test
    fun leftListsTheChannelsAndOkPlaysAnother() {
        val screen = livePlayer()
        app.press(KeyEvent.KEYCODE_DPAD_LEFT)
        until { screen.route() == "tv_channels?channel_id={channel_id}" }
        val list = screen.overlay() as TvChannelsFragment
        // More than one channel and a focused grid are both needed, because the DOWN that follows
        // must have a next row to move focus to.
        until { list.gridFragment.channelAdapter.size() > 1 && list.gridFragment.requireView().hasFocus() }
        app.key(KeyEvent.KEYCODE_DPAD_DOWN) // from the playing channel to the next
        app.press(KeyEvent.KEYCODE_DPAD_CENTER)
        // Channel 2 in the view model and the "empty" route together show that OK both switched
        // the channel and closed the overlay.
        until { screen.viewModel.state.value.channel?.id == 2L && screen.route() == "empty" }
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    @Test
    fun aCategoryNarrowsTheChannelList() {
        val screen = livePlayer()
        app.press(KeyEvent.KEYCODE_DPAD_LEFT)
        until { screen.route() == "tv_channels?channel_id={channel_id}" }
        val list = screen.overlay() as TvChannelsFragment
        // Eight is the unfiltered channel count, so the narrowing to a category can be measured
        // against it.
        until { list.gridFragment.channelAdapter.size() == 8 && list.gridFragment.requireView().hasFocus() }
        app.key(KeyEvent.KEYCODE_DPAD_LEFT) // into the category column: all channels, News, Sport, ...
        val categories = list.childFragmentManager.findFragmentById(R.id.categoriesFragment) as TvChannelCategoriesFragment
        // Five category entries must be bound, and the column must hold focus, before DOWN can
        // step through them.
        until { categories.gridFragment.bridgeAdapter.size() == 5 && categories.gridFragment.requireView().hasFocus() }
        repeat(2) { app.key(KeyEvent.KEYCODE_DPAD_DOWN) } // Sport
        app.press(KeyEvent.KEYCODE_DPAD_CENTER)
        // Only channels 2 and 8 remain after the third category entry is chosen, and they stay in
        // that order.
        until { list.gridFragment.channelAdapter.items.map { it.channelId } == listOf(2L, 8L) }
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    @Test
    fun rightListsTheProgrammesAndOkPlaysOne() {
        val screen = livePlayer()
        // The call count before the overlay opens, so the later check waits for a new stream
        // request and not the one made at startup.
        val asked = app.server.calls(streamUrl)
        app.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        until { screen.route() == "tv_events?channel_id={channel_id}&event_id={event_id}" }
        val list = screen.overlay() as TvEventsFragment
        until { list.gridFragment.eventsAdapter.size() > 0 && list.requireView().hasFocus() }
        // The event the grid marks as selected is the one on now; its start time is kept to
        // compare with the request that OK sends.
        val now = list.gridFragment.eventsAdapter.items.first { it.eventId == list.gridFragment.selectedEventId }
        app.press(KeyEvent.KEYCODE_DPAD_CENTER) // the programme on now, focused: played from its start
        until { app.server.calls(streamUrl) > asked && screen.route() == "empty" }
        // eventStart is in milliseconds and the request's timestamp is in seconds, so the start is
        // divided by 1000; for example, 90000 ms must arrive as 90.
        assertEquals(now.eventStart.time / 1000, (app.server.lastBody(streamUrl) as Map<*, *>)["timestamp"].toString().toLong())
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    @Test
    fun aSubtitleChoiceReachesThePlayer() {
        val screen = livePlayer() // News One has English subtitles
        app.press(KeyEvent.KEYCODE_DPAD_CENTER) // the controls, with the subtitles button
        // Leanback's secondary controls dock holds the extra control buttons, the subtitles button
        // among them; the !! fails if the layout lacks the dock.
        val dock = screen.playerFragment!!.requireView().findViewById<ViewGroup>(androidx.leanback.R.id.secondary_controls_dock)!!
        // The dock fills in only after the controls show, so it is polled for a shown, focusable
        // child before focus is given to it.
        until { dock.findFocusableChild() != null }
        dock.findFocusableChild()!!.requestFocus()
        app.press(KeyEvent.KEYCODE_DPAD_CENTER)
        until { screen.route() == "track_selection?track_type={track_type}&channel_id={channel_id}&vod_id={vod_id}" }
        repeat(2) { app.key(KeyEvent.KEYCODE_DPAD_DOWN) } // from "Off" past the stream's own captions to "en"
        app.press(KeyEvent.KEYCODE_DPAD_CENTER)
        // Scans every renderer's current selection for a text renderer whose first selected format
        // is in "en"; the safe calls skip renderers that have no selection.
        until { (0 until screen.exo().currentTrackSelections.length).any { screen.exo().currentTrackSelections[it]?.getFormat(0)?.language == "en" && screen.exo().getRendererType(it) == C.TRACK_TYPE_TEXT } }
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    @Test
    fun aVodPlayedToItsEndShowsWatchNext() {
        // With startupChannel removed from the server data, login stops on main instead of opening
        // a live channel.
        app = AppStart { it.data().remove("startupChannel") }
        assertEquals("main", app.logIn("main"))
        app.nav().navigate("vod_player/3?ignore_follow=false")
        app.awaitRoute("vod_player/{vod_id}?ignore_follow={ignore_follow}")
        val vod = app.current() as VodPlayerFragment
        // The VOD plays to its end on the advancing clock, and the player then navigates to the
        // watch-next overlay in its own nav host.
        until { vod.navController.currentDestination?.route == "next_playback_items?item_id={item_id}&item_type={item_type}" }
        val next = vod.childFragmentManager.findFragmentById(R.id.playerNavHostFragment)!!.childFragmentManager.primaryNavigationFragment as NextPlaybackItemsFragment
        // the items the middleware picks, counting down to the first (the row may come empty first, then filled)
        until { next.rowsFragment.adapter.size() > 0 && (next.rowsFragment.adapter.get(0) as ListRow).adapter.size() > 0 }
        // A title beginning with "Next in" shows that the countdown to the first item has started.
        until { next.viewBinding.titleText.text.startsWith("Next in") }
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    @Test
    fun inTheRecordingPlayerATrackButtonOpensTheTrackChoiceAndACardItsDetail() {
        app = AppStart { it.data().remove("startupChannel") }
        assertEquals("main", app.logIn("main"))
        app.nav().navigate("recording_player/102?ignore_follow=false") // a recording of the demo account
        app.awaitRoute("recording_player/{event_id}?ignore_follow={ignore_follow}")
        val screen = app.current() as RecordingPlayerFragment
        val rows = screen.playbackFragment.rowsAdapter
        until { rows.size() > 2 } // the controls, the recording's card, the programmes after it
        // Presses DOWN once on each poll until the focused view passes found; the run block
        // returns false, so until keeps polling after every key.
        fun downTo(found: (View?) -> Boolean) = until { found(screen.requireView().findFocus()) || run { app.key(KeyEvent.KEYCODE_DPAD_DOWN); false } }
        downTo { it?.id == androidx.leanback.R.id.button } // the controls' captions button
        app.press(KeyEvent.KEYCODE_DPAD_CENTER)
        until { screen.navController.currentDestination?.route == "track_selection?track_type={track_type}&channel_id={channel_id}&vod_id={vod_id}" }
        // The captions button opens the track choice for the "Text" track type.
        assertEquals("Text", screen.navController.currentBackStackEntry!!.arguments!!.getString("track_type"))
        app.press(KeyEvent.KEYCODE_DPAD_CENTER) // subtitles "Off": reported to the middleware for the recording's programme
        until { screen.navController.currentDestination?.route == "empty" }
        // Each report is queued as WorkManager work tagged with the worker's class name; only the
        // WorkInfo of each report is listed here.
        val reports = WorkManager.getInstance(app.activity).getWorkInfosByTag("eu.obvano.tv.utils.AudioTextTrackChangedWorker").get()
        // WorkInfo carries output data but not input data, so the channel_id input is read from
        // each WorkSpec in WorkManager's own database.
        val specs = WorkManagerImpl.getInstance(app.activity).workDatabase.workSpecDao()
        var channels = emptyList<Long>()
        // join waits for the lookup, so channels is filled in before the assertion; a spec without
        // channel_id gives 0.
        thread { channels = reports.map { specs.getWorkSpec(it.id.toString())!!.input.getLong("channel_id", 0) } }.join() // Room keeps off the main thread
        // 102 is the recording's programme id, the same one given in the route, so the choice is
        // reported against that programme.
        assertTrue(102L in channels)
        downTo { it is PreviewCardView } // the first programme after the recording
        app.press(KeyEvent.KEYCODE_DPAD_CENTER)
        until { screen.navController.currentDestination?.route == "event_detail/{event_id}?is_transparent={is_transparent}" }
        // The first card after the recording opens the detail of programme 103.
        assertEquals(103L, screen.navController.currentBackStackEntry!!.arguments!!.getLong("event_id"))
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    /**
     * Depth-first search in child order that returns the first view that is both focusable and
     * shown; a focusable group is returned before any of its children.
     */
    private fun ViewGroup.findFocusableChild(): View? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.isFocusable && child.isShown) return child
            if (child is ViewGroup) child.findFocusableChild()?.let { return it }
        }
        return null
    }
}
