package eu.obvano.tv

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import app.auth.ConnectivityObserver
import app.fragments.TvPlayerFragment
import app.fragments.VodPlayerFragment
import eu.obvano.tv.fragments.YouTubePlayerFragment
import app.player.StreamSwitchPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Watching from the start: live TV (startup channel, zapping, PIN, heartbeat), overlays, VOD, recording, YouTube. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class WatchingTest {
    private lateinit var app: AppStart

    @After
    fun tearDown() = app.close()

    private val streamUrl = "mw/public/channel/getStreamUrlV3"
    private val tvPlayer = "tv_player/{channel_id}?date={date}&ignore_follow={ignore_follow}"

    private fun keys(vararg codes: Int) = codes.forEach { app.press(it) }

    private fun pin(vararg digits: Int) = keys(*digits.map { KeyEvent.KEYCODE_0 + it }.toIntArray())

    /** Lets [ms] of the main looper's clock pass (delayed tasks: heartbeat, number entry, timeouts). */
    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun TvPlayerFragment.state() = viewModel.state.value
    private fun TvPlayerFragment.exo() = (playerFragment!!.player as StreamSwitchPlayer).multicastUnicastAdapter.player as SimpleExoPlayer
    private fun Fragment.playerRoute() = (this as? TvPlayerFragment)?.navController?.currentDestination?.route
        ?: (this as? VodPlayerFragment)?.navController?.currentDestination?.route

    /** Runs the screens, with the clock going on (the player buffers and plays on it), until [done] holds. */
    private fun until(screen: TvPlayerFragment? = null, done: () -> Boolean) {
        if (!app.await { advance(100); done() }) { screen?.let { dump(it) }; throw AssertionError("never reached") }
    }

    private fun dump(s: TvPlayerFragment) = println("state: ${s.state()} asked: ${app.server.lastBody(streamUrl)}")

    /** A channel number typed on the remote, then the entry delay (the typing gate reads the wall clock). */
    private fun number(digit: Int) { Thread.sleep(1100); pin(digit); advance(3000) }

    @Test
    fun liveChannelPlaysBeatsZapsAndGuardsPinAndSubscription() {
        app = AppStart()
        assertEquals(tvPlayer, app.logIn(tvPlayer, "main"))
        val screen = app.current() as TvPlayerFragment
        until(screen) { app.server.calls("stream/ch1/index.m3u8") > 0 && screen.exo().playbackState == Player.STATE_READY }
        until(screen) { app.server.calls("mw/public/logger/logUnicastPlayer") > 0 } // HeartbeatScheduler's first beat, 5 s in
        keys(KeyEvent.KEYCODE_CHANNEL_UP)
        until(screen) { screen.state().channel?.id == 2L && app.server.calls("stream/ch2/index.m3u8") > 0 }
        number(4)
        until(screen) { screen.state().channel?.id == 4L }
        number(5) // "Late Night" asks for the profile PIN before it plays
        until(screen) { screen.playerRoute() == "pin?profile={profile}" }
        pin(9, 9, 9, 9)
        assertEquals("pin?profile={profile}", screen.playerRoute())
        pin(1, 2, 3, 4)
        until(screen) { app.server.calls("stream/ch5/index.m3u8") > 0 && screen.playerRoute() == "empty" }
        number(3) // not subscribed: its placeholder, no stream
        until(screen) { screen.playerFragment!!.lockedAssetPlaceholderView.visibility == View.VISIBLE }
        assertEquals(0, app.server.calls("stream/ch3/index.m3u8"))
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    @Test
    fun liveMulticastFallsBackToUnicast() {
        app = AppStart()
        assertEquals(tvPlayer, app.logIn(tvPlayer))
        val screen = app.current() as TvPlayerFragment
        until(screen) { screen.exo().playbackState == Player.STATE_READY && !screen.playerFragment!!.isControlsOverlayVisible }
        GlobalContext.get().get<ConnectivityObserver>().setConnectedViaEthernet(true) // wired: multicast allowed
        number(6)
        until(screen) { screen.state().stream?.url?.startsWith("udp://") == true }
        until(screen) { app.server.calls("stream/ch6/index.m3u8") > 0 } // no multicast data: the unicast fallback
        assertEquals(false, (app.server.lastBody(streamUrl) as Map<*, *>)["mcast"])
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    @Test
    fun playerOverlaysGuideAndInactivityTimeout() {
        app = AppStart { @Suppress("UNCHECKED_CAST") (it.data()["vendor"] as MutableMap<String, Any>)["vendors_playback_inactivity_timeout"] = 1 }
        assertEquals(tvPlayer, app.logIn(tvPlayer))
        val screen = app.current() as TvPlayerFragment
        until(screen) { screen.exo().playbackState == Player.STATE_READY && !screen.playerFragment!!.isControlsOverlayVisible }
        keys(KeyEvent.KEYCODE_DPAD_UP) // the guide over the playing channel
        until(screen) { screen.playerRoute() == "tv_guide?channel_id={channel_id}&date={date}" }
        keys(KeyEvent.KEYCODE_BACK)
        until(screen) { screen.playerRoute() == "empty" }
        app.nav().navigate("vod_player/3?ignore_follow=false")
        assertEquals("vod_player/{vod_id}?ignore_follow={ignore_follow}", app.awaitRoute("vod_player/{vod_id}?ignore_follow={ignore_follow}"))
        val vod = app.current() as VodPlayerFragment
        assertTrue(app.await { vod.playerViewModel.state.value.playbackInactivityTimeout == 60_000L })
        advance(61_000) // a minute without a key: the "still watching?" screen
        assertTrue(app.await { vod.playerRoute() == "playback_timeout" })
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    @Test
    fun vodRecordingAndYouTubePlay() {
        app = AppStart { it.data().remove("startupChannel") }
        assertEquals("main", app.logIn("main"))
        app.nav().navigate("vod_player/1?ignore_follow=false") // "The Long Road" has an ad break (VMAP)
        assertTrue(app.await { app.server.calls("stream/vod1/index.m3u8") > 0 })
        val vod = app.current() as VodPlayerFragment
        assertTrue(vod.playbackFragment.playbackViewModel.stream!!.adVmapUrl!!.endsWith("ads/vmap.xml")) // played through the ads loader
        app.nav().navigate("recording_player/102?ignore_follow=false") // a recording of the demo account
        assertTrue(app.await { app.server.calls("stream/rec102/index.m3u8") > 0 })
        app.nav().navigate("youtube/dQw4w9WgXcQ?item_id=1&title=Clip") // the embedded player gets the video id and title
        app.awaitRoute("youtube/{youtube_id}?item_id={item_id}&title={title}&youtube_channel_name={youtube_channel_name}")
        val youtube = (app.current() as YouTubePlayerFragment).playbackFragmentOrNull()!!
        assertEquals("dQw4w9WgXcQ" to "Clip", youtube.videoId to youtube.subtitle)
        // The account has recommendations on and adult content off: the player asks for the clip's recommendation rows.
        assertTrue(app.await { app.server.lastBody("mw/public/recommendationEngine/getEventRecommendationRows") == mapOf("id" to 1L, "type" to "Youtube") })
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }
}
