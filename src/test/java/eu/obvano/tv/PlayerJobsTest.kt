/*
 * Each test starts the app from scratch through AppStart, brings up the live player (through
 * logIn) or a recording player (through recordingPlayer), and then checks one thing the player
 * does by itself: an operator push message, the radio backdrop, the rows under the controls, the
 * card buttons that call the middleware or navigate, the PIN gate, the error for a recording that
 * has not started, and the inactivity stop. The shared app field is set first in every test and
 * closed after it. Waiting goes through until, which moves the main looper's clock on while it
 * polls, so the screens' delayed work runs. Every test ends by requiring that TestApp.crashes is
 * empty.
 */
package eu.obvano.tv

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.VerticalGridView
import androidx.core.os.bundleOf
import app.fragments.RecordingPlayerFragment
import app.fragments.TvPlayerFragment
import androidx.leanback.widget.PlaybackControlsRow
import androidx.leanback.app.PlaybackSupportFragment
import app.home.CardModelUpdater
import app.home.EventDetailModel
import app.home.HomeCardModel
import app.home.HomeRowPresenter
import app.home.ItemRow
import app.model.MutationType
import app.model.MyListButtonState
import app.tv.cards.HeaderDetailsView
import com.google.firebase.messaging.RemoteMessage
import eu.obvano.data.model.RecommendationType
import eu.obvano.tv.utils.FcmService
import java.time.Duration
import kotlin.concurrent.thread
import middleware.MiddlewareServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The live and recording players' own jobs, from the start: operator messages, radio background, rows, PIN. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class PlayerJobsTest {
    /**
     * Every test assigns it before anything else, directly or through recordingPlayer, because
     * tearDown closes it after each test.
     */
    private lateinit var app: AppStart

    @After
    fun tearDown() = app.close()

    /**
     * This is the route pattern with its placeholders, not a filled route. logIn and awaitRoute
     * return the matched pattern, so the tests compare against this string.
     */
    private val tvPlayer = "tv_player/{channel_id}?date={date}&ignore_follow={ignore_follow}"

    /** Runs the screens with the clock going on until [done] holds. */
    private fun until(done: () -> Boolean) =
        assertTrue(app.await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); done() })

    /** The live player, once its playback child is there. */
    private fun livePlayer(): TvPlayerFragment {
        // The start has to end on the live player, which the startup channel opens. Any other
        // route fails here, before the cast below.
        assertEquals(tvPlayer, app.logIn(tvPlayer))
        val screen = app.current() as TvPlayerFragment
        // The tests read playerFragment's views and the view model's stream right after this
        // returns. Both the playback child's view and a stream must therefore exist first.
        until { screen.playerFragment?.view != null && screen.viewModel.state.value.stream != null }
        return screen
    }

    @Test
    fun operatorMessageShowsOverTheLivePlayer() {
        app = AppStart()
        val screen = livePlayer()
        // The service is built and created through Robolectric's controller, so it goes through
        // onCreate as it would on a device.
        val service = Robolectric.buildService(FcmService::class.java).create().get()
        // The message is delivered from a worker thread, not the test thread. This lets until keep
        // idling the main looper while onMessageReceived runs, so anything it posts to the main
        // thread can be handled.
        val delivery = thread { service.onMessageReceived(RemoteMessage(bundleOf("type" to "1", "message" to "Storm warning tonight", "duration" to "5"))) }
        // Waits for the delivery thread to finish before looking for the message view.
        until { !delivery.isAlive }
        val message = screen.playerFragment!!.messageTextView
        until { message.visibility == View.VISIBLE }
        assertEquals("Storm warning tonight", message.text.toString())
        // Five seconds of looper time is the "duration" sent in the message. It lets the delayed
        // hide run; less time would leave the text visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)) // its duration, in seconds
        assertEquals(View.GONE, message.visibility)
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    @Test
    fun radioChannelShowsItsBackgroundImage() {
        app = AppStart()
        val screen = livePlayer()
        val background = screen.playerFragment!!.radioBackgroundView
        assertEquals(View.GONE, background.visibility) // a TV channel
        // Receives the channelId extra of each broadcast, or -1 when the extra is missing.
        val changed = mutableListOf<Long>() // what the in-player channel and programme lists hear
        LocalBroadcastManager.getInstance(app.activity).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { changed += intent.getLongExtra("channelId", -1) }
        }, IntentFilter("notification.channel_changed"))
        Thread.sleep(1100) // the number entry gate reads the wall clock
        // The digit goes to the activity as a number entry, and 7 names the radio channel.
        app.press(KeyEvent.KEYCODE_7)
        until { screen.viewModel.state.value.channel?.id == 7L && background.visibility == View.VISIBLE }
        // The last broadcast is checked, not the only one, since only the newest change has to
        // name channel 7.
        assertEquals(7L, changed.last())
        assertEquals("7  Music Radio", screen.playerFragment!!.playbackAdapter.subtitle) // the channel in the controls
        assertTrue(background.channelLogo!!.endsWith("img/channel-7.png")) // the channel's logo, over its blurred backdrop
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    @Test
    fun rowsUnderTheLiveControlsShowTheProgrammeAndItsRecommendations() {
        app = AppStart()
        val screen = livePlayer()
        val rows = screen.playerFragment!!.rowAdapter
        // At least three rows are needed: the controls, the programme card and the recommendations
        // row.
        until { rows.size() > 2 }
        val event = screen.viewModel.state.value.event!!
        // The controls' title starts with the programme title followed by a spaced bullet, then
        // other text.
        assertTrue(screen.playerFragment!!.playbackAdapter.title!!.startsWith(event.title + " \u2022 ")) // the programme in the controls
        assertTrue(rows.get(0) is PlaybackControlsRow) // the controls stay first
        assertTrue((rows.get(1) as ItemRow).cardModel is EventDetailModel) // the programme on now, as one card
        val recommendations = rows.get(2) as HomeRowPresenter
        assertTrue(recommendations.adapter.size() > 0 && recommendations.adapter.get(0) is HomeCardModel)
        // The first key in numberKeyMap must belong to the recommendations row's header.
        assertEquals(recommendations.headerItem.id, screen.playerFragment!!.numberKeyMap!!.keys.first())
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    @Test
    fun cardInTheRowsUnderTheLiveControlsOpensItsDetail() {
        app = AppStart()
        val screen = livePlayer()
        val player = screen.playerFragment!!
        until { player.rowAdapter.size() > 2 }
        val card = (player.rowAdapter.get(2) as HomeRowPresenter).adapter.get(0) as HomeCardModel
        // Shows the controls overlay with no animation, so the rows under it are attached straight
        // away.
        player.showControlsOverlay(false)
        val grid = player.requireView().findViewById<VerticalGridView>(androidx.leanback.R.id.container_list)!!
        var cardView: View? = null
        // Selecting row 2 makes the grid bind and lay out that row, so its view holder can be
        // found.
        grid.selectedPosition = 2 // the recommendations row, under the programme's card
        until {
            // Each tick retries from the row's view holder, through its first HorizontalGridView
            // child, to the first view that has a click listener. Until binding lands, any of
            // these can be null.
            val row = grid.findViewHolderForAdapterPosition(2)?.itemView as? ViewGroup
            val firstCard = row?.let { allViews(it).filterIsInstance<HorizontalGridView>().firstOrNull()?.getChildAt(0) }
            cardView = firstCard?.let { allViews(it).firstOrNull(View::hasOnClickListeners) }
            cardView != null
        }
        assertEquals(RecommendationType.TV, card.itemType) // a programme: its detail opens over the player
        // performClick calls the listener directly, so no focus or key press is needed.
        cardView!!.performClick()
        until { screen.navController.currentDestination?.route == "event_detail/{event_id}?is_transparent={is_transparent}" }
        assertEquals(card.itemId, screen.navController.currentBackStackEntry!!.arguments!!.getLong("event_id"))
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    @Test
    fun programmeCardUnderTheLiveControlsRecordsAndAddsToMyList() {
        app = AppStart { server -> // a catch-up as long as the stand-in's programmes: the one on air can be recorded at any hour
            @Suppress("UNCHECKED_CAST")
            (server.data()["channels"] as List<MutableMap<String, Any>>).first { (it["id"] as Number).toInt() == 1 }["catchup"] = 420
        }
        val screen = livePlayer()
        val player = screen.playerFragment!!
        until { player.rowAdapter.size() > 1 }
        val event = screen.viewModel.state.value.event!!
        // binding belongs to the card of the programme on air, found at row position 1.
        val buttons = cardUnderTheControls(player).binding // the programme on air
        // Before any click the record button offers to add.
        assertEquals(MutationType.Add, buttons.buttonRecord.state)
        buttons.buttonRecord.performClick()
        until { app.server.calls("mw/public/recording/addRecording") == 1 && buttons.buttonRecord.state == MutationType.Remove } // then it offers to delete it
        // The request body carries only the event's id, under epg_events_id.
        assertEquals(mapOf("epg_events_id" to event.id), app.server.lastBody("mw/public/recording/addRecording"))
        buttons.buttonMyList.performClick()
        // Only the call count is awaited; the my-list button's state is not checked in this test.
        until { app.server.calls("mw/public/recommendationEngine/addToMyList") == 1 }
        assertEquals(View.VISIBLE, buttons.buttonOpenCategory.visibility) // the stand-in's programmes on channel 1 name category 1
        buttons.buttonOpenCategory.performClick()
        until { screen.navController.currentDestination?.route == categoryDetail }
        assertEquals(1L, screen.navController.currentBackStackEntry!!.arguments!!.getLong("category_id"))
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    /**
     * Both card tests expect the category screen under this pattern, with placeholders.
     */
    private val categoryDetail = "category_detail/{category_id}?is_transparent={is_transparent}"

    /** The programme's or recording's card, the first row under the player's controls, shown. */
    private fun cardUnderTheControls(player: PlaybackSupportFragment): HeaderDetailsView {
        // Shows the overlay without animation, then selects row 1 so its view holder is bound.
        player.showControlsOverlay(false)
        val grid = player.requireView().findViewById<VerticalGridView>(androidx.leanback.R.id.container_list)!!
        grid.selectedPosition = 1
        var card: HeaderDetailsView? = null
        // Polls until the bound row holds a HeaderDetailsView somewhere in its tree.
        until {
            card = grid.findViewHolderForAdapterPosition(1)?.itemView?.let { allViews(it).filterIsInstance<HeaderDetailsView>().firstOrNull() }
            card != null
        }
        return card!!
    }

    /**
     * Walks the tree depth-first, putting each view before its children. The first match in the
     * searches above is therefore the earliest in tree order.
     */
    private fun allViews(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { allViews(group.getChildAt(it)) } } ?: emptyList())

    /** The recording player on the demo account's recording of [eventId], added at the stand-in where it has none. */
    private fun recordingPlayer(eventId: Int, stage: (MiddlewareServer) -> Unit = {}): RecordingPlayerFragment {
        // This assigns the shared app field, so tests that use this helper do not start the app
        // themselves.
        app = AppStart { server ->
            @Suppress("UNCHECKED_CAST")
            val demo = (server.data()["accounts"] as List<MutableMap<String, Any>>)[0]
            @Suppress("UNCHECKED_CAST")
            val recordings = demo["recordings"] as MutableList<Map<String, Any>>
            // A recording with id 4 is added only when none refers to eventId. Event 102 already
            // has one, so it keeps its own.
            if (recordings.none { (it["event"] as Number).toInt() == eventId }) recordings.add(mutableMapOf("id" to 4, "event" to eventId))
            stage(server)
        }
        // The return value is not checked: either the live player or main will do, since the
        // recording player is opened next by route.
        app.logIn(tvPlayer, "main")
        app.nav().navigate("recording_player/$eventId?ignore_follow=false")
        // Waits for the recording player's route before the cast, which would fail on any other
        // screen.
        app.awaitRoute("recording_player/{event_id}?ignore_follow={ignore_follow}")
        return app.current() as RecordingPlayerFragment
    }

    @Test
    fun pinProtectedRecordingAsksForThePinBeforeItPlays() {
        val screen = recordingPlayer(502) // "Late Night", the PIN channel
        until { screen.navController.currentDestination?.route == "pin?profile={profile}" }
        assertEquals(View.VISIBLE, screen.playbackFragment.contentPinProtectedPlaceholderView.visibility)
        assertEquals(null, screen.playbackFragment.stream) // nothing plays behind the PIN
        (1..4).forEach { app.press(KeyEvent.KEYCODE_0 + it) }
        // Once the PIN is accepted, the player's own nav controller goes back to "empty" and a
        // stream is set.
        until { screen.navController.currentDestination?.route == "empty" && screen.playbackFragment.stream != null }
        // The stream's playlist is actually fetched from the server, not just assigned.
        until { app.server.calls("stream/rec502/index.m3u8") > 0 }
        assertEquals(View.GONE, screen.playbackFragment.contentPinProtectedPlaceholderView.visibility)
        val rows = screen.playbackFragment.rowsAdapter // under the controls: the recording's card
        until { rows.size() > 1 }
        // The row after the controls holds a card model that is a CardModelUpdater.
        assertTrue(rows.get(0) is PlaybackControlsRow && (rows.get(1) as ItemRow).cardModel is CardModelUpdater)
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    @Test
    fun recordingNotStartedYetSaysWhyOverThePlayer() {
        val screen = recordingPlayer(107) // starts tomorrow
        val error = screen.playbackFragment.errorTextView
        // The error must be visible and have text; visibility with an empty text would not pass.
        until { error.visibility == View.VISIBLE && error.text.isNotEmpty() }
        assertEquals(null, screen.playbackFragment.stream)
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    @Test
    fun recordingCardUnderTheControlsAddsToMyListRemovesAndOpensItsCategory() {
        val screen = recordingPlayer(102) // the demo account's own recording (id 1)
        until { screen.playbackFragment.rowsAdapter.size() > 1 }
        val buttons = cardUnderTheControls(screen.playbackFragment).binding
        // With nothing in My list, the button starts in its Add state.
        assertEquals(MyListButtonState.Add, buttons.buttonMyList.state)
        buttons.buttonMyList.performClick()
        // Each click must both reach the server once and flip the button's state before the next
        // click.
        until { app.server.calls("mw/public/recommendationEngine/addToMyList") == 1 && buttons.buttonMyList.state == MyListButtonState.Remove }
        buttons.buttonMyList.performClick()
        until { app.server.calls("mw/public/recommendationEngine/removeFromMyList") == 1 && buttons.buttonMyList.state == MyListButtonState.Add }
        // by its programme, as the recording's detail and the card's own My list check name it
        assertEquals(app.server.lastBody("mw/public/recommendationEngine/addToMyList"), app.server.lastBody("mw/public/recommendationEngine/removeFromMyList"))
        // The id is 102, the event id, not the recording's own id.
        assertEquals(mapOf("id" to 102L, "type" to "Recording"), app.server.lastBody("mw/public/recommendationEngine/removeFromMyList"))
        assertEquals(View.VISIBLE, buttons.buttonOpenCategory.visibility)
        buttons.buttonOpenCategory.performClick()
        until { screen.navController.currentDestination?.route == categoryDetail }
        assertEquals(1L, screen.navController.currentBackStackEntry!!.arguments!!.getLong("category_id"))
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    @Test
    fun idleRecordingPlayerStopsPlayingOnTheVendorsTimeout() {
        // The vendor setting is replaced before the start, so the player reads a one-minute
        // timeout.
        val screen = recordingPlayer(102) { server ->
            @Suppress("UNCHECKED_CAST")
            (server.data()["vendor"] as MutableMap<String, Any>)["vendors_playback_inactivity_timeout"] = 1 // minute
        }
        until { screen.playbackFragment.stream != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1)) // no key pressed
        // until keeps the clock moving until the player drops its stream.
        until { screen.playbackFragment.stream == null }
        // The view model's stream is cleared too, not only the fragment's.
        assertEquals(null, screen.viewModel.state.value.stream)
        assertEquals(0, app.server.calls("mw/public/recommendationEngine/removeFromMyList")) // nothing is taken from My list
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }
}
