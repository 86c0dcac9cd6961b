/*
 * Drives the whole app under Robolectric to check hover cards and header previews. Each test sets
 * `app` through `AppStart`, logs in, moves to a screen and polls until a state holds. `until`
 * advances the main looper's clock by 100 ms on each poll, and `header` digs the details header's
 * card holder out of the row list that shows it. Every test ends by checking that
 * `TestApp.crashes` is empty, and `tearDown` closes `app`.
 */
package eu.obvano.tv

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import androidx.recyclerview.widget.RecyclerView
import app.detail.EventDetailsPresenterWithPreview
import app.detail.RecordingPreviewPresenter
import app.detail.SingleItemRowPresenter
import app.detail.VodDetailsPresenterWithPreview
import app.fragments.MainFragment
import app.tv.cards.HeaderDetailsView
import com.google.android.exoplayer2.Player
import eu.obvano.tv.fragments.HomeFragment
import mg.izytv.izytv.R
import org.junit.After
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
    /**
     * Each test has to assign this before anything else, because `tearDown` reads it after every
     * test.
     */
    private lateinit var app: AppStart

    @After
    fun tearDown() = app.close()

    @Test
    fun focusedChannelCardShowsItsCurrentProgrammeInItsHoverCard() {
        // The setup edits the data before start: it drops `startupChannel` and gives the row at
        // index 3 one Channel card with id 2, so selecting that row focuses channel 2's card.
        @Suppress("UNCHECKED_CAST")
        app = AppStart { it.data().remove("startupChannel"); (it.data()["homeRows"] as List<MutableMap<String, Any?>>)[3]["items"] = listOf(mapOf("type" to "Channel", "id" to 2)) }
        assertEquals("main", app.logIn("main"))
        val main = app.current() as MainFragment
        // The home screen is the primary child of the nav host inside `MainFragment`. It appears
        // only after navigation runs, hence the wait on the next line.
        val host = main.childFragmentManager.findFragmentById(R.id.menuNavHostFragment)!!
        app.await { host.childFragmentManager.primaryNavigationFragment is HomeFragment }
        val home = host.childFragmentManager.primaryNavigationFragment as HomeFragment
        // This is a lambda so that each poll rereads the view model's current rows instead of
        // holding an old list.
        val rows = { home.viewModel.currentState().rows.value }
        // Five rows alone are not enough. The grid must also have laid out a child before a row
        // can be selected.
        app.await { rows().size == 5 && home.rowsFragment.verticalGridView.childCount > 0 }
        val onNow = rows()[1].cardModels.first { it.channelId == 2L }.title!! // what the middleware airs on channel 2 now
        // The grid takes the focus first so that the selection below moves a focused card, and the
        // hover card shows only for that card.
        home.rowsFragment.verticalGridView.requestFocus()
        home.rowsFragment.setSelectedPosition(3, false) // "Popular movies", here channel 2's card
        // This yields null while no title view exists, so the wait keeps polling.
        val title = { home.rowsFragment.view!!.findViewById<TextView>(R.id.textViewTitle)?.text?.toString() }
        app.await { title() == onNow }
        // `await`'s result is not checked above, so this assertion is what fails the test on a
        // timeout.
        assertEquals(onNow, title())
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    /** Runs the screens with the clock going on (the preview player buffers and plays on it) until [done] holds. */
    private fun until(done: () -> Boolean) = assertTrue(app.await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); done() })

    /** The view holder of the details header shown on the current screen. */
    private fun header(): Presenter.ViewHolder? {
        // Searches from the current screen's root and returns null while no header is shown, which
        // lets the pollers in the tests keep trying.
        var view: View = app.current()!!.requireView().find(HeaderDetailsView::class.java) ?: return null
        // `getChildViewHolder` takes only a direct child of the list, so this climbs from the
        // header to the row view that holds it.
        while (view.parent !is RecyclerView) view = view.parent as View
        val row = (view.parent as RecyclerView).getChildViewHolder(view) as ItemBridgeAdapter.ViewHolder
        // The bridge adapter's holder wraps the row presenter's holder, and
        // `SingleItemRowViewHolder` wraps the card presenter's holder. That innermost holder is
        // the preview holder the tests cast to.
        return ((row.presenter as RowPresenter).getRowViewHolder(row.viewHolder) as SingleItemRowPresenter.SingleItemRowViewHolder).childViewHolder
    }

    /**
     * Depth-first and pre-order: the view itself is checked before its children, the first match
     * wins, and a view that is not a group ends its branch.
     */
    private fun <T : View> View.find(cls: Class<T>): T? = if (cls.isInstance(this)) cls.cast(this) else
        (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.find(cls) }

    @Test
    fun focusedVodHeaderPlaysItsPreview() {
        app = AppStart { it.data().remove("startupChannel") }
        assertEquals("main", app.logIn("main"))
        app.nav().navigate("vod_detail/2")
        assertEquals(DetailsFlowTest.VOD_DETAIL, app.awaitRoute(DetailsFlowTest.VOD_DETAIL))
        // The header's play button takes the focus, and with it the header plays its muted preview: the stand-in's DASH
        // manifest (Robolectric's codec list is empty, so no track is selected and no segment is fetched).
        until { (header() as? VodDetailsPresenterWithPreview.PreviewHolder)?.run { previewing && player?.playbackState == Player.STATE_READY } == true }
        // The request names the item by its id and type, so a wrong id or type here means the
        // header asked for another item's preview.
        assertEquals(mapOf("id" to 2L, "type" to "VOD"), app.server.lastBody("mw/public/recommendationEngine/getPreviewUrl"))
        // Exactly one fetch: the preview loaded its manifest once, not once per focus or rebind.
        assertEquals(1, app.server.calls("stream/vod2/manifest.mpd"))
        assertEquals(View.VISIBLE, (header() as VodDetailsPresenterWithPreview.PreviewHolder).detailView.binding.cardSurfaceView.visibility)
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    @Test
    fun focusedRecordingHeaderPlaysItsPreview() {
        app = AppStart { it.data().remove("startupChannel") }
        assertEquals("main", app.logIn("main"))
        app.nav().navigate("recording_detail/102") // the demo account's recording 1
        assertEquals(DetailsFlowTest.RECORDING_DETAIL, app.awaitRoute(DetailsFlowTest.RECORDING_DETAIL))
        // The focused header waits three seconds before it loads its preview.
        until { (header() as? RecordingPreviewPresenter.PreviewViewHolder)?.run { playing && previewPlayer?.playbackState == Player.STATE_READY } == true }
        // The request carries id 1 while the route and the manifest path both use 102, so the two
        // numbers are expected to differ.
        assertEquals(mapOf("id" to 1L, "type" to "Recording"), app.server.lastBody("mw/public/recommendationEngine/getPreviewUrl"))
        assertEquals(1, app.server.calls("stream/rec102/manifest.mpd"))
        assertEquals(View.VISIBLE, (header() as RecordingPreviewPresenter.PreviewViewHolder).cardView.binding.cardSurfaceView.visibility)
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    /** Focus leaves a VOD, recording or programme header while its preview's stream is still loading (held at a gate): the preview never starts. */
    @Test
    fun aHeaderLeftWhileItsPreviewLoadsNeverPlaysIt() {
        app = AppStart { it.data().remove("startupChannel") }
        assertEquals("main", app.logIn("main"))
        app.nav().navigate("vod_detail/2")
        assertEquals(DetailsFlowTest.VOD_DETAIL, app.awaitRoute(DetailsFlowTest.VOD_DETAIL))
        // Waiting for one full start makes sure the header is bound and `sourceLoader` is set
        // before it is wrapped.
        until { (header() as? VodDetailsPresenterWithPreview.PreviewHolder)?.previewing == true }
        val vod = header() as VodDetailsPresenterWithPreview.PreviewHolder
        // Focus leaves first, so the swapped loader below is used only by the next focus gain.
        vod.selectedListener.onChildFocusChanged(vod.detailView, false)
        val gate = CompletableDeferred<Unit>()
        val vodLoad = vod.sourceLoader!!
        // The wrapper suspends on the gate and then calls the saved loader, keeping the load in
        // flight for as long as the test wants.
        vod.sourceLoader = { gate.await(); vodLoad() }
        vod.selectedListener.onChildFocusChanged(vod.detailView, true)
        assertTrue(app.await { vod.loadJob?.isActive == true })
        // The job is kept in a local so that the test waits on this load, even if `loadJob` is
        // replaced or cleared later.
        val vodJob = vod.loadJob!!
        // Focus leaves while the load is held at the gate. Once the gate opens, the result must be
        // dropped.
        vod.selectedListener.onChildFocusChanged(vod.detailView, false)
        gate.complete(Unit)
        assertTrue(app.await { vodJob.isCompleted })
        // The load has finished, yet no preview runs and the surface is hidden, because focus had
        // already gone.
        assertFalse(vod.previewing)
        assertEquals(View.GONE, vod.detailView.binding.cardSurfaceView.visibility)

        app.nav().navigate("recording_detail/102")
        assertEquals(DetailsFlowTest.RECORDING_DETAIL, app.awaitRoute(DetailsFlowTest.RECORDING_DETAIL))
        val recording = { header() as? RecordingPreviewPresenter.PreviewViewHolder }
        // The loader is set only once the header is bound, so the test waits for it before
        // wrapping it.
        assertTrue(app.await { recording()?.previewLoader != null })
        val rec = recording()!!
        val recGate = CompletableDeferred<Unit>()
        val recLoad = rec.previewLoader!!
        rec.previewLoader = { recGate.await(); recLoad() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100)) // the focused header's three seconds
        assertTrue(app.await { rec.loadJob?.isActive == true })
        val recJob = rec.loadJob!!
        // This header's focus callback is named `selectionListener`, unlike the VOD header's
        // `selectedListener`.
        rec.selectionListener.onChildFocusChanged(rec.cardView, false)
        recGate.complete(Unit)
        assertTrue(app.await { recJob.isCompleted })
        assertFalse(rec.playing)
        assertEquals(View.GONE, rec.cardView.binding.cardSurfaceView.visibility)

        app.nav().navigate("event_detail/104")
        assertEquals(DetailsFlowTest.EVENT_DETAIL, app.awaitRoute(DetailsFlowTest.EVENT_DETAIL))
        // Waits for the header to be bound with its stream request before that request is wrapped.
        assertTrue(app.await { (header() as? EventDetailsPresenterWithPreview.ViewHolder)?.streamRequest != null })
        val event = header() as EventDetailsPresenterWithPreview.ViewHolder
        val eventGate = CompletableDeferred<Unit>()
        val eventLoad = event.streamRequest!!
        event.streamRequest = { eventGate.await(); eventLoad() }
        // Focus is given by hand here, with no clock advance, and the test waits only for the job.
        event.selectedListener.onChildFocusChanged(event.cardView, true)
        assertTrue(app.await { event.previewJob?.isActive == true })
        val eventJob = event.previewJob!!
        event.selectedListener.onChildFocusChanged(event.cardView, false)
        eventGate.complete(Unit)
        assertTrue(app.await { eventJob.isCompleted })
        // For the programme header only the preview flag is checked, not the surface's visibility.
        assertFalse(event.isPreviewing)
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }
}
