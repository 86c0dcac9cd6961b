package eu.obvano.tv

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.graphics.Rect
import android.webkit.WebView
import androidx.fragment.app.Fragment
import app.fragments.MainFragment
import app.fragments.TvGuideFragment
import app.fragments.WebViewFragment
import eu.obvano.tv.fragments.AccountFragment
import eu.obvano.tv.fragments.ChannelsFragment
import eu.obvano.tv.fragments.HomeFragment
import eu.obvano.tv.fragments.NotificationsFragment
import eu.obvano.tv.fragments.RecordingsFragment
import eu.obvano.tv.fragments.ProfileSelectionFragment
import eu.obvano.tv.fragments.SearchFragment
import eu.obvano.tv.fragments.VodsFragment
import eu.obvano.tv.views.ReminderButton
import eu.obvano.tv.views.TvGuideRecyclerView
import middleware.MiddlewareServer
import mg.izytv.izytv.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import app.home.ChannelCardModel
import app.repository.ChannelRepository
import org.koin.core.context.GlobalContext

/** Browsing from the start: the main menu, home rows, the channel grid and the TV guide (profile "Kids", no PIN). */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class, qualifiers = "w960dp-h540dp")
class BrowsingTest {
    private lateinit var app: AppStart
    private lateinit var main: MainFragment

    @After
    fun tearDown() = app.close()

    private fun start(stage: (MiddlewareServer) -> Unit = {}) {
        TestApp.crashes.clear()
        app = AppStart { it.data().remove("startupChannel"); stage(it) }
        assertEquals("profile_selection", app.logIn("profile_selection"))
        val profiles = app.current() as ProfileSelectionFragment
        app.await { profiles.rowsFragment.adapter.size() == 2 }
        app.key(KeyEvent.KEYCODE_DPAD_RIGHT) // "Kids": no PIN
        app.key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("main", app.awaitRoute("main"))
        main = app.current() as MainFragment
        app.await { main.viewModel.sections.value.isNotEmpty() }
    }

    /** The screen the menu shows, once it is a [T]. */
    private inline fun <reified T : Fragment> screen(): T {
        val host = main.childFragmentManager.findFragmentById(R.id.menuNavHostFragment)!!
        app.await { host.childFragmentManager.primaryNavigationFragment is T }
        return host.childFragmentManager.primaryNavigationFragment as T
    }

    private fun focused(): View? = app.activity.window.decorView.findFocus()

    /**
     * Every entry this build's menu has opens its screen (the apps entry belongs to the launcher flavours).
     */
    @Test
    fun mainMenuOpensEachSection() {
        start { @Suppress("UNCHECKED_CAST") (it.data()["portal"] as MutableMap<String, Any?>)["motv_portals_section_live_url"] = "https://portal.example/live" }
        assertEquals(listOf("account", "search", "home", "web_view/https%3A%2F%2Fportal.example%2Flive", "channels?channel_type=radio",
            "tv_guide", "recordings", "vod/0", "notifications"), main.viewModel.sections.value.map { it.route })
        screen<HomeFragment>()
        app.key(KeyEvent.KEYCODE_DPAD_LEFT) // from the content into the menu, on "home"
        val (up, down) = KeyEvent.KEYCODE_DPAD_UP to KeyEvent.KEYCODE_DPAD_DOWN
        val walk = listOf(up to SearchFragment::class, up to AccountFragment::class, down to SearchFragment::class, down to HomeFragment::class,
            down to WebViewFragment::class, down to ChannelsFragment::class, down to TvGuideFragment::class, down to RecordingsFragment::class,
            down to VodsFragment::class)
        val host = main.childFragmentManager.findFragmentById(R.id.menuNavHostFragment)!!.childFragmentManager
        fun open(code: Int, type: kotlin.reflect.KClass<*>) {
            assertTrue(main.isMenuOpen)
            app.key(code)
            app.await { type.isInstance(host.primaryNavigationFragment) }
            val shown = host.primaryNavigationFragment!!
            assertEquals(type, shown::class)
            if (shown is WebViewFragment) // the portal serves the live section as a web page
                assertEquals("https://portal.example/live", shadowOf(shown.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
            if (shown is ChannelsFragment) assertEquals("radio", shown.requireArguments().getString("channel_type"))
            // The search and the guide take the focus once they are up: Left goes back into the menu.
            app.await(3) { !main.isMenuOpen }
            repeat(8) { if (!main.isMenuOpen) app.key(KeyEvent.KEYCODE_DPAD_LEFT) } // the guide's focus first walks back to the day's first programme
        }
        for ((code, type) in walk) open(code, type)
        val rows = (host.primaryNavigationFragment as VodsFragment).rowsFragment
        assertTrue(app.await { rows.requireView().isShown && rows.verticalGridView.childCount > 0 }) // its rows are up and laid out
        app.key(KeyEvent.KEYCODE_DPAD_CENTER) // OK hands the focus to the catalogue
        assertTrue(!main.isMenuOpen && main.contentFrame.hasFocus())
        app.key(KeyEvent.KEYCODE_DPAD_LEFT) // back into the menu, on the catalogue's entry
        repeat(5) { // to the notifications and back up: the catalogue shows its rows again each time
            open(down, NotificationsFragment::class)
            open(up, VodsFragment::class)
            val again = (host.primaryNavigationFragment as VodsFragment).rowsFragment
            assertTrue(app.await { again.requireView().isShown && again.verticalGridView.childCount > 0 })
        }
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    /** A search keeps its results when its view comes back from a details screen opened over it. */
    @Test
    fun searchResultsComeBackAfterADetailsScreen() {
        start()
        app.key(KeyEvent.KEYCODE_DPAD_LEFT)
        app.key(KeyEvent.KEYCODE_DPAD_UP)
        val support = { screen<SearchFragment>().childFragmentManager.findFragmentById(R.id.supportFragment) as SearchFragment.SupportFragment }
        val results = { support().resultsAdapter.size() }
        support().setSearchQuery("news", true)
        assertTrue(app.await { results() > 0 })
        app.nav().navigate("vod_detail/2")
        assertEquals(DetailsFlowTest.VOD_DETAIL, app.awaitRoute(DetailsFlowTest.VOD_DETAIL))
        app.nav().popBackStack()
        assertEquals("main", app.awaitRoute("main"))
        assertTrue(app.await { screen<SearchFragment>().view != null && results() > 0 })
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    @Test
    fun homeReminderOnAFutureProgrammeAddsItToMyListAndRemovesIt() {
        start {
            // the stand-in's "now" at 10:00 today: the morning programmes are on
            it.setClock(java.time.Clock.fixed(java.time.LocalDate.now().atTime(10, 0).atZone(java.time.ZoneId.systemDefault()).toInstant(), java.time.ZoneId.systemDefault()))
            @Suppress("UNCHECKED_CAST") (it.data()["homeRows"] as List<MutableMap<String, Any?>>)[2]["items"] = listOf(mapOf("type" to "TV", "id" to 802))
        }
        val home = screen<HomeFragment>()
        val rows = { home.viewModel.currentState().rows.value.map { r -> r.title to r.cardModels.map { it.itemId } } }
        app.await { rows().size == 5 && home.rowsFragment.verticalGridView.childCount > 0 }
        assertEquals(listOf("My list" to listOf(1L, 206L), "On now" to listOf(104L, 204L, 404L, 504L, 604L, 704L),
            "Featured" to listOf(802L)), rows().take(3))
        // Down into the featured row; the hover card under the row above may land the focus on the info button beside the reminder.
        repeat(5) { if (focused()?.id != R.id.button_reminder) app.key(if (focused()?.id == R.id.button_show_info) KeyEvent.KEYCODE_DPAD_LEFT else KeyEvent.KEYCODE_DPAD_DOWN) }
        assertEquals(R.id.button_reminder, focused()?.id) // the featured programme starts tomorrow
        app.key(KeyEvent.KEYCODE_DPAD_CENTER)
        app.await { rows()[0].second == listOf(802L, 1L, 206L) }
        assertEquals(listOf(802L, 1L, 206L), rows()[0].second)
        assertEquals(mapOf("id" to 802L, "type" to "TV", "reminderTime" to 10L), app.server.lastBody("mw/public/recommendationEngine/addToMyList"))
        app.await { (focused() as? ReminderButton)?.reminderSet == true } // the card shows the reminder set
        assertTrue((focused() as ReminderButton).reminderSet)
        app.key(KeyEvent.KEYCODE_DPAD_CENTER) // pressed again: the reminder and its my-list entry go
        app.await { rows()[0].second == listOf(1L, 206L) }
        assertEquals(listOf(1L, 206L), rows()[0].second)
        assertEquals(mapOf("id" to 802L, "type" to "TV"), app.server.lastBody("mw/public/recommendationEngine/removeFromMyList"))
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    @Test
    fun channelGridShowsLockedChannelsAndRefreshes() {
        start()
        app.key(KeyEvent.KEYCODE_DPAD_LEFT)
        app.key(KeyEvent.KEYCODE_DPAD_DOWN)
        val channels = screen<ChannelsFragment>()
        app.key(KeyEvent.KEYCODE_DPAD_CENTER)
        val grid = channels.childFragmentManager.findFragmentById(R.id.gridFragment) as ChannelsFragment.GridFragment
        val cards = { (0 until grid.gridAdapter.size()).map { grid.gridAdapter.get(it) as ChannelCardModel } }
        app.await { grid.gridAdapter.size() > 0 && (focused()?.parent as? ViewGroup)?.childCount ?: 0 > 2 }
        assertEquals(listOf(1L, 2L, 3L, 4L, 5L, 6L, 8L), cards().map { it.channelId }) // TV channels; radio has its own entry
        assertEquals(listOf(3L), cards().filter { it.isChannelLockedImageViewVisible }.map { it.channelId })
        val locked = (focused()!!.parent as ViewGroup).getChildAt(2)
        assertEquals(View.VISIBLE, locked.findViewById<View>(R.id.badgeItemLocked)!!.visibility)
        // Channel 3 joins the subscription; five minutes on, the screen's refresh shows it unlocked.
        @Suppress("UNCHECKED_CAST")
        synchronized(app.server) { (app.server.data()["channels"] as List<MutableMap<String, Any?>>)[2].remove("subscribed") }
        GlobalContext.get().get<ChannelRepository>().lastFetchTime -= 5 * 60_000
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertTrue(app.await { cards().none { it.isChannelLockedImageViewVisible } })
        assertEquals("3", cards()[2].channelNumberTextViewText)
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    @Test
    fun guidePlacesEventsByTimeAndPagesToTheNextDay() {
        start()
        app.key(KeyEvent.KEYCODE_DPAD_LEFT)
        repeat(3) { app.key(KeyEvent.KEYCODE_DPAD_DOWN) }
        val guide = screen<TvGuideFragment>()
        val rv = guide.binding.recyclerView
        app.await { guide.guideAdapter.guide != null && rv.childCount > 0 && !main.isMenuOpen } // it takes the focus
        val today = guide.guideAdapter.guide!!
        assertEquals(listOf("News One", "Sport Max", "Cinema Plus", "Kids Fun", "Late Night", "City TV", "Music Radio", "Event Live"),
            today.channels.map { it.channelNameTextViewText })
        // The channels' rows in view (one long programme can fill a row): each programme spans its start to its end (a
        // fixed gap between cells).
        val perMinute = rv.resources.getDimensionPixelSize(R.dimen.tv_guide_width_per_hour) / 60
        val cells = (0 until rv.childCount).map { rv.getChildAt(it) }.filter { (it.layoutParams as TvGuideRecyclerView.TvGuideLayoutParams).let { lp -> lp.row >= 3 && lp.item >= 1 } }
        val times = cells.map { (it.layoutParams as TvGuideRecyclerView.TvGuideLayoutParams).let { lp -> guide.guideAdapter.getTimeRange(lp.row - 3, lp.item - 1) } }
        val origin = cells[0].left - ((times[0].first - today.from.time) / 60_000 * perMinute).toInt()
        assertTrue(cells.size > 1)
        assertEquals(cells.map { 0 }, cells.indices.map { cells[it].left - origin - ((times[it].first - today.from.time) / 60_000 * perMinute).toInt() })
        val inDay = cells.indices.filter { times[it].second < today.to.time } // one running past midnight is cut at the day's end
        assertEquals(inDay.map { -8 }, inDay.map { cells[it].right - origin - ((times[it].second - today.from.time) / 60_000 * perMinute).toInt() })
        val cell = { focused()!!.layoutParams as TvGuideRecyclerView.TvGuideLayoutParams }
        val now = guide.guideAdapter.getTimeRange(cell().row - 3, cell().item - 1)
        assertTrue(cell().row == 3 && now.first <= System.currentTimeMillis() && System.currentTimeMillis() < now.second) // on now
        // Right along the first channel to the day's end loads the next day.
        val calls = app.server.calls("mw/public/epg/getUpdatedEvents")
        var presses = 0
        while (presses++ < 60 && guide.guideAdapter.guide!!.from == today.from) app.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        app.await { guide.guideAdapter.guide!!.events[8L]?.any { it.eventTitle == "Final Match Live" } == true }
        assertEquals(today.from.time + 86_400_000, guide.guideAdapter.guide!!.from.time)
        assertTrue(app.server.calls("mw/public/epg/getUpdatedEvents") > calls)
        assertTrue(guide.guideAdapter.guide!!.events[8L]!!.any { it.eventTitle == "Final Match Live" })
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }
}

/** A remote key as the window delivers it: to the focused view, and a D-pad key it leaves unused moves the focus (or, with none, gives the default focus). */
internal fun AppStart.key(code: Int) {
    val used = activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
    val direction = mapOf(KeyEvent.KEYCODE_DPAD_UP to View.FOCUS_UP, KeyEvent.KEYCODE_DPAD_DOWN to View.FOCUS_DOWN,
        KeyEvent.KEYCODE_DPAD_LEFT to View.FOCUS_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT to View.FOCUS_RIGHT)[code]
    val focused = activity.window.decorView.findFocus()
    val next = if (!used && direction != null && focused != null) focused.focusSearch(direction) else null
    if (!used && direction != null && focused == null) activity.window.decorView.restoreDefaultFocus() // nothing focused: the window's default focus
    if (next != null && next != focused) { // as the window does it: from the focused view's rectangle
        val rect = Rect().also { focused!!.getFocusedRect(it) }
        val root = activity.window.decorView as ViewGroup
        root.offsetDescendantRectToMyCoords(focused, rect)
        root.offsetRectIntoDescendantCoords(next, rect)
        next.requestFocus(direction!!, rect)
    }
    activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
    shadowOf(Looper.getMainLooper()).idle()
}
