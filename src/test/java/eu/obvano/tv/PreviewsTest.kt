package eu.obvano.tv

import android.os.Looper
import android.widget.TextView
import app.fragments.MainFragment
import eu.obvano.tv.fragments.HomeFragment
import mg.izytv.izytv.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Hover cards of the home rows and the muted previews of the details headers, from the start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class, qualifiers = "w960dp-h540dp")
class PreviewsTest {
    private lateinit var app: AppStart

    @After
    fun tearDown() = app.close()

    @Test
    fun focusedChannelCardShowsItsCurrentProgrammeInItsHoverCard() {
        @Suppress("UNCHECKED_CAST")
        app = AppStart { it.data().remove("startupChannel"); (it.data()["homeRows"] as List<MutableMap<String, Any?>>)[3]["items"] = listOf(mapOf("type" to "Channel", "id" to 2)) }
        assertEquals("main", app.logIn("main"))
        val main = app.current() as MainFragment
        val host = main.childFragmentManager.findFragmentById(R.id.menuNavHostFragment)!!
        app.await { host.childFragmentManager.primaryNavigationFragment is HomeFragment }
        val home = host.childFragmentManager.primaryNavigationFragment as HomeFragment
        val rows = { home.viewModel.currentState().rows.value }
        app.await { rows().size == 5 && home.rowsFragment.verticalGridView.childCount > 0 }
        val onNow = rows()[1].cardModels.first { it.channelId == 2L }.title!! // what the middleware airs on channel 2 now
        home.rowsFragment.verticalGridView.requestFocus()
        home.rowsFragment.setSelectedPosition(3, false) // "Popular movies", here channel 2's card
        val title = { home.rowsFragment.view!!.findViewById<TextView>(R.id.textViewTitle)?.text?.toString() }
        app.await { title() == onNow }
        assertEquals(onNow, title())
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    @Test
    fun focusedVodHeaderAsksForItsPreviewStream() {
        app = AppStart { it.data().remove("startupChannel") }
        assertEquals("main", app.logIn("main"))
        app.nav().navigate("vod_detail/2")
        assertEquals(DetailsFlowTest.VOD_DETAIL, app.awaitRoute(DetailsFlowTest.VOD_DETAIL))
        // The header's play button takes the focus, and with it the header loads its muted preview (the stand-in's
        // streams are HLS without Widevine, so the DASH preview itself does not start here).
        app.await { app.server.calls("mw/public/recommendationEngine/getPreviewUrl") > 0 }
        assertEquals(mapOf("id" to 2L, "type" to "VOD"), app.server.lastBody("mw/public/recommendationEngine/getPreviewUrl"))
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    @Test
    fun focusedRecordingHeaderAsksForItsPreviewStream() {
        app = AppStart { it.data().remove("startupChannel") }
        assertEquals("main", app.logIn("main"))
        app.nav().navigate("recording_detail/102") // the demo account's recording 1
        assertEquals(DetailsFlowTest.RECORDING_DETAIL, app.awaitRoute(DetailsFlowTest.RECORDING_DETAIL))
        // The focused header waits three seconds before it loads its preview.
        app.await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); app.server.calls("mw/public/recommendationEngine/getPreviewUrl") > 0 }
        assertEquals(mapOf("id" to 1L, "type" to "Recording"), app.server.lastBody("mw/public/recommendationEngine/getPreviewUrl"))
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }
}
