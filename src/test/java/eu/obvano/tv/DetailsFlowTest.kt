/*
 * Drives the TV app under Robolectric the way a remote-control user would. Each test starts an
 * AppStart against a MiddlewareServer, logs into the "main" profile and moves through menu
 * sections and detail screens with D-pad keys. An unhandled key falls back to a focus search in
 * the pressed direction, so navigation depends on real view focus. Assertions check the route
 * reached, the resource name of the focused view, and the calls and request bodies the server
 * recorded. Every test ends by requiring TestApp.crashes to be empty, and tearDown closes the app
 * after each test.
 */
package eu.obvano.tv

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.core.view.children
import org.robolectric.Shadows.shadowOf
import app.fragments.RecordingPlayerFragment
import app.fragments.MainFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.leanback.widget.Row
import eu.obvano.tv.fragments.AccountFragment
import eu.obvano.tv.fragments.ProfileSelectionFragment
import eu.obvano.tv.fragments.SearchFragment
import eu.obvano.tv.fragments.VodsFragment
import mg.izytv.izytv.R
import org.junit.Test
import org.junit.runner.RunWith
import android.os.Looper
import androidx.core.os.bundleOf
import app.auth.Session
import app.epg.NotificationDao
import app.home.ListItem
import app.tvui.DiffedObjectAdapter
import com.google.firebase.messaging.RemoteMessage
import eu.obvano.tv.fragments.HomeFragment
import eu.obvano.tv.fragments.NotificationsFragment
import eu.obvano.tv.fragments.RecordingsFragment
import eu.obvano.tv.utils.FcmService
import kotlin.concurrent.thread
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneId
import middleware.MiddlewareServer
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class, qualifiers = "w960dp-h540dp", shadows = [ShadowBestDateTimePattern::class])
class DetailsFlowTest {
    companion object {
        /**
         * Route patterns with their placeholders still in them. awaitRoute is compared against the
         * pattern itself, not against a path with the ids filled in.
         */
        const val VOD_DETAIL = "vod_detail/{vod_id}?is_transparent={is_transparent}"
        const val EVENT_DETAIL = "event_detail/{event_id}?is_transparent={is_transparent}"
        const val RECORDING_DETAIL = "recording_detail/{event_id}?is_transparent={is_transparent}"
        const val CATEGORY_DETAIL = "category_detail/{category_id}?is_transparent={is_transparent}"
        const val WEB_VIEW = "web_view/{url}?close_url={close_url}"
    }
    /**
     * Assigned only in start(), which every test calls first. tearDown reads it without checking,
     * so a test must not return before start().
     */
    private lateinit var app: AppStart
    private lateinit var main: MainFragment
    /**
     * A getter rather than a stored value, so it always reads the server of the app that is
     * running now.
     */
    private val server get() = app.server

    @After
    fun tearDown() = app.close()

    /**
     * The stage runs on the server while AppStart is being built. Removing "startupChannel" first
     * keeps the login on the main screen rather than opening a player, and the caller's stage runs
     * after that removal.
     */
    private fun start(stage: (MiddlewareServer) -> Unit = {}) {
        app = AppStart { it.data().remove("startupChannel"); stage(it) }
        assertEquals("main", app.logIn("main"))
        main = app.current() as MainFragment
        // section() orders its moves by these section ids, so the list must be loaded before any
        // section is opened.
        app.await { main.viewModel.sections.value.isNotEmpty() }
    }

    /** A remote key as the window delivers it: arrows the screen leaves unhandled move the focus (ViewRootImpl's part). */
    private fun key(code: Int) {
        val a = app.activity
        // dispatchKeyEvent returns false when nothing consumed the down event. Only then is focus
        // moved by hand, and that happens only for the four arrows.
        if (!a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))) {
            val dir = mapOf(KeyEvent.KEYCODE_DPAD_UP to View.FOCUS_UP, KeyEvent.KEYCODE_DPAD_DOWN to View.FOCUS_DOWN,
                KeyEvent.KEYCODE_DPAD_LEFT to View.FOCUS_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT to View.FOCUS_RIGHT)[code]
            val focused = a.window.decorView.findFocus()
            // focusSearch gives null at the edge of the focusable views, and then the key changes
            // nothing.
            if (dir != null && focused != null) focused.focusSearch(dir)?.requestFocus(dir)
        }
        // The up event is always sent, handled or not, so every down has its matching up.
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        // The condition is never true, so this just runs for its full limit of 1. That lets posted
        // work and animations settle before the next key.
        app.await(1) { false }
    }

    private fun focused(): View? = app.activity.window.decorView.findFocus()

    /** Opens a menu section as a user does: back to the menu, up/down to it, OK. */
    private fun section(id: String) {
        // Taken once, before any key. The order decides whether to press up or down.
        val ids = main.viewModel.sections.value.map { it.id }
        // One key per pass, at most 20 passes. After that the section counts as unreachable.
        repeat(20) {
            val sel = main.menuFragment.gridFragment.selectionHolder.selectedItem?.id
            when {
                // If the target is selected but the menu has no focus, the section is already
                // showing and no OK is pressed.
                sel == id -> { if (main.menuFrame.hasFocus()) key(KeyEvent.KEYCODE_DPAD_CENTER); return }
                // Back returns the focus from the open screen to the menu.
                !main.menuFrame.hasFocus() -> key(KeyEvent.KEYCODE_BACK)
                else -> key(if (ids.indexOf(id) > ids.indexOf(sel)) KeyEvent.KEYCODE_DPAD_DOWN else KeyEvent.KEYCODE_DPAD_UP)
            }
        }
        // Reached only when 20 presses never selected the target. For example, an id not in the
        // list has index -1, so the loop always presses up.
        throw AssertionError("section $id not reached")
    }

    /**
     * The screen currently shown in the menu's own nav host, one level of child fragment managers
     * below main. The double-bang fails if none is attached.
     */
    private fun menuScreen() = main.childFragmentManager.findFragmentById(R.id.menuNavHostFragment)!!.childFragmentManager.primaryNavigationFragment!!

    private fun keys(vararg codes: Int) = codes.forEach { key(it) }

    /**
     * Yields null for views without a positive id, or whose id has no resource entry (the lookup's
     * exception is swallowed). Tests can then compare plain names such as "buttonPlay".
     */
    private fun idName(v: View?) = v?.takeIf { it.id > 0 }?.let { runCatching { it.resources.getResourceEntryName(it.id) }.getOrNull() }

    /** VOD catalogue rows by genre; search by text, and a text nothing matches shows the empty state. */
    @Test
    fun vodCatalogueAndSearch() {
        start()
        section("vod")
        val vods = menuScreen() as VodsFragment
        // The catalogue is complete once its rows adapter holds three rows.
        assertTrue(app.await { vods.rowsFragment.adapter.size() == 3 })
        assertEquals(listOf("Movies", "Series", "Kids"), (0 until 3).map { (vods.rowsFragment.adapter.get(it) as Row).headerItem.name })
        section("search")
        val search = menuScreen() as SearchFragment
        // The search box is leanback's own editor, so it is found by leanback's id rather than the
        // app's.
        val editor = search.requireView().findViewById<EditText>(androidx.leanback.R.id.lb_search_text_editor)!!
        editor.setText("Road")
        // Waits for both conditions: the query reached the server and the no-results label is
        // hidden.
        assertTrue(app.await { server.calls("mw/public/recommendationEngine/search") > 0 && !search.requireView().findViewById<View>(R.id.textViewNoResults)!!.isVisible })
        // The request body is decoded as a map, and the typed text arrives under "query".
        assertEquals("Road", (server.lastBody("mw/public/recommendationEngine/search") as Map<*, *>)["query"])
        // No title matches "zzzz", so the wait below ends only once the empty state becomes
        // visible.
        editor.setText("zzzz")
        assertTrue(app.await { search.requireView().findViewById<View>(R.id.textViewNoResults)!!.isVisible })
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    /**
     * VOD detail from the catalogue: on a locked title the buy link opens the portal's purchase
     * page, which closes on its close URL back to the detail (reloaded); a subscribed title offers play.
     */
    @Test
    fun vodDetail() {
        start()
        section("vod")
        // Three moves right along the first row, then OK opens that card's title.
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(VOD_DETAIL, app.awaitRoute(VOD_DETAIL))
        assertTrue(app.await { idName(focused()) == "buttonMyList" }) // a locked title: my list and buy, no play
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals("buttonBuy", idName(focused()))
        // The count is read before Buy so the reload after the web view closes shows up as an
        // increase.
        val loads = server.calls("mw/public/vod/getData")
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(WEB_VIEW, app.awaitRoute(WEB_VIEW))
        // Depth-first search of the web screen's views for its WebView.
        val web = app.current()!!.requireView().find(WebView::class.java)!!
        // The loaded URL doubles as the failure message.
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.endsWith("/portal/purchase"))
        // the page leads to its close URL: the web view closes and the detail loads the title again
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request(shadowOf(web).lastLoadedUrl + "/done"))
        // Feeding the client the close URL, built as the loaded URL plus "/done", must pop back to
        // the detail.
        assertEquals(VOD_DETAIL, app.awaitRoute(VOD_DETAIL))
        assertTrue(app.await { server.calls("mw/public/vod/getData") > loads })
        key(KeyEvent.KEYCODE_BACK)
        assertEquals("main", app.awaitRoute("main"))
        // Three moves left from the locked title, then OK opens a title with play.
        keys(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(VOD_DETAIL, app.awaitRoute(VOD_DETAIL))
        assertTrue(app.await { idName(focused()) == "buttonPlay" })
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    /**
     * Checks the view itself before its children, and returns the first match found depth first.
     */
    private fun <T : View> View.find(cls: Class<T>): T? = if (cls.isInstance(this)) cls.cast(this) else
        (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.find(cls) }

    /**
     * A main-frame GET request with no headers for shouldOverrideUrlLoading. Only the URL changes
     * between uses.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** Home rows open a programme's detail (play, its category) and a recording's (play, delete). */
    @Test
    fun programmeAndRecordingDetails() {
        start()
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER) // "On now"
        assertEquals(EVENT_DETAIL, app.awaitRoute(EVENT_DETAIL))
        assertTrue(app.await { idName(focused()) == "buttonPlay" })
        // Clicked directly, found through the root view, rather than reached by keys.
        focused()!!.rootView.findViewById<View>(R.id.buttonOpenCategory)!!.performClick() // the programme's category
        assertEquals(CATEGORY_DETAIL, app.awaitRoute(CATEGORY_DETAIL))
        // The category opened is the one with id 1, read from the arguments of the back stack
        // entry.
        assertEquals(1L, app.nav().currentBackStackEntry!!.arguments!!.getLong("category_id"))
        key(KeyEvent.KEYCODE_BACK)
        assertEquals(EVENT_DETAIL, app.awaitRoute(EVENT_DETAIL))
        key(KeyEvent.KEYCODE_BACK)
        assertEquals("main", app.awaitRoute("main"))
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER) // "Your recordings"
        assertEquals(RECORDING_DETAIL, app.awaitRoute(RECORDING_DETAIL))
        assertTrue(app.await { idName(focused()) == "buttonPlay" })
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER) // the record button, in its delete state
        // Exactly one remove call, so the delete press was not sent twice.
        assertTrue(app.await { server.calls("mw/public/recording/removeRecording") == 1 })
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    /** The account screen: the profile, its actions and the app preferences; change profile goes back to the profile choice. */
    @Test
    fun accountScreen() {
        start()
        section("account")
        val account = menuScreen() as AccountFragment
        // The account screen is ready when its rows adapter holds three rows.
        assertTrue(app.await { account.rowsFragment.rowsAdapter.value.size() == 3 })
        key(KeyEvent.KEYCODE_DPAD_CENTER) // the focus is on the first action
        assertEquals("profile_selection", app.awaitRoute("profile_selection"))
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    /** The recordings section lists the account's recordings; one opens, plays, and is deleted from its detail. */
    @Test
    fun recordingsListOpenPlayDelete() {
        // Fixes the server clock at 10:00 today in the system zone. This puts tonight's recording
        // in the future and leaves the earlier ones recorded.
        start { it.setClock(Clock.fixed(LocalDate.now().atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault())) } // the stand-in's "now" at 10:00, before tonight's recording
        section("recordings")
        val list = (menuScreen() as RecordingsFragment).childFragmentManager.findFragmentById(R.id.rowsFragment) as RecordingsFragment.RowsFragment
        // More than one row means both the recorded and the scheduled recordings are listed.
        assertTrue(app.await { list.adapter.size() > 1 })
        repeat(3) { key(KeyEvent.KEYCODE_DPAD_DOWN) } // to the last row: the scheduled recording (306, tonight)
        keys(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER) // the row above: the recorded ones
        assertEquals(RECORDING_DETAIL, app.awaitRoute(RECORDING_DETAIL))
        // The event id of the opened recording, checked below against both the stream request and
        // the delete request.
        val recording = app.nav().currentBackStackEntry!!.arguments!!.getLong("event_id")
        assertTrue(app.await { idName(focused()) == "buttonPlay" })
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        // The player's route pattern, placeholders included, as awaitRoute returns it.
        val player = "recording_player/{event_id}?ignore_follow={ignore_follow}"
        assertEquals(player, app.awaitRoute(player))
        val screen = app.current() as RecordingPlayerFragment // it asks for the recording's stream by its event id and plays it
        assertTrue(app.await { screen.viewModel.state.value.stream != null })
        // Read through Number so the decoded value compares as a Long whatever numeric type it
        // has.
        assertEquals(recording, ((server.lastBody("mw/public/recording/getStreamUrlV3") as Map<*, *>)["epg_events_id"] as Number).toLong())
        assertEquals(null, screen.viewModel.state.value.error)
        // The controls must be showing before the two Backs, or the first Back would leave the
        // player instead of hiding the controls.
        assertTrue(app.await { screen.playbackFragment.isControlsOverlayVisible }) // Back hides the controls, then leaves
        keys(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK)
        assertEquals(RECORDING_DETAIL, app.awaitRoute(RECORDING_DETAIL))
        assertTrue(app.await { idName(focused()) == "buttonPlay" })
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER) // the record button, in its delete state
        assertTrue(app.await { server.calls("mw/public/recording/removeRecording") == 1 })
        assertEquals(102L, recording) // recording 1 of the demo account
        // The body's first numeric value is taken without relying on its key name.
        assertEquals(recording, ((server.lastBody("mw/public/recording/removeRecording") as Map<*, *>).values.first { it is Number } as Number).toLong())
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    /** The notifications centre lists the stored pushes (marking them read), opens one by its link and deletes them all. */
    @Test
    fun notificationsListReadDelete() {
        start()
        // Two pushes, one with a link and one without, so both kinds appear in the list.
        for ((title, link) in listOf("New films" to "tv://vod/detail/2", "Welcome" to null)) {
            // A fresh service is built for each message.
            val service = Robolectric.buildService(FcmService::class.java).create().get()
            // listOfNotNull drops the link pair when the link is null, so "Welcome" carries only
            // type and title.
            val data = listOfNotNull("type" to "1", "title" to title, link?.let { "link" to it }).toTypedArray()
            // Delivered off the main thread, and the wait below ends once that thread finishes.
            val delivery = thread { service.onMessageReceived(RemoteMessage(bundleOf(*data))) } // as Firebase delivers it
            assertTrue(app.await { !delivery.isAlive })
        }
        val dao = GlobalContext.get().get<NotificationDao>()
        // Both are stored unread before the list is opened.
        assertEquals(listOf(false, false), runBlocking { dao.getAll() }.map { it.isRead })
        section("notifications")
        val grid = (menuScreen() as NotificationsFragment).gridFragment
        val items = { (grid.adapter as DiffedObjectAdapter<*>).currentList }
        assertTrue(app.await { items().size == 4 }) // today's header, the two, the delete-all card
        assertEquals(listOf("New films", "Welcome"), items().filterIsInstance<ListItem.NotificationItem>().map { it.notification.title }.sorted())
        // Showing the list marks every stored notification read.
        assertTrue(app.await { runBlocking { dao.getAll() }.all { it.isRead } })
        // Calls the grid's click listener directly with no view holder or row, then idles the main
        // looper so the navigation it starts runs.
        val click = { item: Any -> grid.onItemViewClickedListener.onItemClicked(null, item, null, null); shadowOf(Looper.getMainLooper()).idle() }
        click(items().filterIsInstance<ListItem.NotificationItem>().first { it.notification.title == "New films" })
        assertEquals(VOD_DETAIL, app.awaitRoute(VOD_DETAIL))
        assertEquals(2L, app.nav().currentBackStackEntry!!.arguments!!.getLong("vod_id"))
        key(KeyEvent.KEYCODE_BACK)
        assertEquals("main", app.awaitRoute("main"))
        // The footer is the delete-all card.
        click(items().first { it is ListItem.Footer }!!)
        // The store and the grid are both empty after deleting.
        assertTrue(app.await { runBlocking { dao.getAll() }.isEmpty() && items().isEmpty() })
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    /** My list from a VOD's detail: the button adds the title, the home row shows it first, pressed again it goes. */
    @Test
    fun myListFromTheVodDetail() {
        start()
        section("vod")
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(VOD_DETAIL, app.awaitRoute(VOD_DETAIL))
        // The title's id, expected in the my-list request body and as the first home card.
        val vod = app.nav().currentBackStackEntry!!.arguments!!.getLong("vod_id")
        assertTrue(app.await { idName(focused()) == "buttonMyList" })
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(app.await { server.calls("mw/public/recommendationEngine/addToMyList") == 1 })
        // The body carries the id as a Long together with the type "VOD".
        assertEquals(mapOf("id" to vod, "type" to "VOD"), server.lastBody("mw/public/recommendationEngine/addToMyList"))
        key(KeyEvent.KEYCODE_BACK)
        assertEquals("main", app.awaitRoute("main"))
        section("home")
        val home = menuScreen() as HomeFragment
        // The added title must be the first card of the first home row.
        assertTrue(app.await { home.viewModel.currentState().rows.value.firstOrNull()?.cardModels?.firstOrNull()?.itemId == vod })
        // Reopens the same title by route, with is_transparent=false, rather than by keys.
        app.nav().navigate("vod_detail/$vod?is_transparent=false")
        assertTrue(app.await { idName(focused()) == "buttonMyList" })
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        // The same button now removes the title, and exactly one removal is sent.
        assertTrue(app.await { server.calls("mw/public/recommendationEngine/removeFromMyList") == 1 })
        assertEquals(mapOf("id" to vod, "type" to "VOD"), server.lastBody("mw/public/recommendationEngine/removeFromMyList"))
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    /** Log out from the account screen: confirmed, it ends the session and shows the login screen. */
    @Test
    fun logOutFromTheAccountScreen() {
        start()
        section("account")
        val account = menuScreen() as AccountFragment
        assertTrue(app.await { account.rowsFragment.rowsAdapter.value.size() == 3 })
        key(KeyEvent.KEYCODE_DPAD_RIGHT) // from "change profile" to "log out"
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("logout_confirmation", app.awaitRoute("logout_confirmation"))
        // Picks the confirmation's action with id 1.
        app.choose(1L) // log out
        assertEquals("login", app.awaitRoute("login"))
        // Logging out leaves the Session in the container with no token.
        assertEquals(null, GlobalContext.get().get<Session>().token)
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }
}
