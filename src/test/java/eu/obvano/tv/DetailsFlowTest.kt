package eu.obvano.tv

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.core.view.children
import org.robolectric.Shadows.shadowOf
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class, qualifiers = "w960dp-h540dp")
class DetailsFlowTest {
    companion object {
        const val VOD_DETAIL = "vod_detail/{vod_id}?is_transparent={is_transparent}"
        const val EVENT_DETAIL = "event_detail/{event_id}?is_transparent={is_transparent}"
        const val RECORDING_DETAIL = "recording_detail/{event_id}?is_transparent={is_transparent}"
        const val WEB_VIEW = "web_view/{url}?close_url={close_url}"
    }
    private lateinit var app: AppStart
    private lateinit var main: MainFragment
    private val server get() = app.server

    @After
    fun tearDown() = app.close()

    private fun start() {
        app = AppStart { it.data().remove("startupChannel") }
        app.awaitRoute("profile_selection")
        assertTrue(app.await { (app.current() as ProfileSelectionFragment).rowsFragment.adapter.size() >= 2 })
        app.press(KeyEvent.KEYCODE_DPAD_CENTER)
        app.awaitRoute("pin?profile={profile}")
        for (key in listOf(KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4)) app.press(key)
        assertEquals("main", app.awaitRoute("main"))
        main = app.current() as MainFragment
        app.await { main.viewModel.sections.value.isNotEmpty() }
    }

    /** A remote key as the window delivers it: arrows the screen leaves unhandled move the focus (ViewRootImpl's part). */
    private fun key(code: Int) {
        val a = app.activity
        if (!a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))) {
            val dir = mapOf(KeyEvent.KEYCODE_DPAD_UP to View.FOCUS_UP, KeyEvent.KEYCODE_DPAD_DOWN to View.FOCUS_DOWN,
                KeyEvent.KEYCODE_DPAD_LEFT to View.FOCUS_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT to View.FOCUS_RIGHT)[code]
            val focused = a.window.decorView.findFocus()
            if (dir != null && focused != null) focused.focusSearch(dir)?.requestFocus(dir)
        }
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        app.await(1) { false }
    }

    private fun focused(): View? = app.activity.window.decorView.findFocus()

    /** Opens a menu section as a user does: back to the menu, up/down to it, OK. */
    private fun section(id: String) {
        val ids = main.viewModel.sections.value.map { it.id }
        repeat(20) {
            val sel = main.menuFragment.gridFragment.selectionHolder.selectedItem?.id
            when {
                sel == id -> { if (main.menuFrame.hasFocus()) key(KeyEvent.KEYCODE_DPAD_CENTER); return }
                !main.menuFrame.hasFocus() -> key(KeyEvent.KEYCODE_BACK)
                else -> key(if (ids.indexOf(id) > ids.indexOf(sel)) KeyEvent.KEYCODE_DPAD_DOWN else KeyEvent.KEYCODE_DPAD_UP)
            }
        }
        throw AssertionError("section $id not reached")
    }

    private fun menuScreen() = main.childFragmentManager.findFragmentById(R.id.menuNavHostFragment)!!.childFragmentManager.primaryNavigationFragment!!

    private fun keys(vararg codes: Int) = codes.forEach { key(it) }

    private fun idName(v: View?) = v?.takeIf { it.id > 0 }?.let { runCatching { it.resources.getResourceEntryName(it.id) }.getOrNull() }

    /** VOD catalogue rows by genre; search by text, and a text nothing matches shows the empty state. */
    @Test
    fun vodCatalogueAndSearch() {
        start()
        section("vod")
        val vods = menuScreen() as VodsFragment
        assertTrue(app.await { vods.rowsFragment.adapter.size() == 3 })
        assertEquals(listOf("Movies", "Series", "Kids"), (0 until 3).map { (vods.rowsFragment.adapter.get(it) as Row).headerItem.name })
        section("search")
        val search = menuScreen() as SearchFragment
        val editor = search.requireView().findViewById<EditText>(androidx.leanback.R.id.lb_search_text_editor)!!
        editor.setText("Road")
        assertTrue(app.await { server.calls("mw/public/recommendationEngine/search") > 0 && !search.requireView().findViewById<View>(R.id.textViewNoResults)!!.isVisible })
        assertEquals("Road", (server.lastBody("mw/public/recommendationEngine/search") as Map<*, *>)["query"])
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
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(VOD_DETAIL, app.awaitRoute(VOD_DETAIL))
        assertTrue(app.await { idName(focused()) == "buttonBuy" }) // a locked title: buy, no play
        val loads = server.calls("mw/public/vod/getData")
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(WEB_VIEW, app.awaitRoute(WEB_VIEW))
        val web = app.current()!!.requireView().find(WebView::class.java)!!
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.endsWith("/portal/purchase"))
        // the page leads to its close URL: the web view closes and the detail loads the title again
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request(shadowOf(web).lastLoadedUrl + "/done"))
        assertEquals(VOD_DETAIL, app.awaitRoute(VOD_DETAIL))
        assertTrue(app.await { server.calls("mw/public/vod/getData") > loads })
        key(KeyEvent.KEYCODE_BACK)
        assertEquals("main", app.awaitRoute("main"))
        keys(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(VOD_DETAIL, app.awaitRoute(VOD_DETAIL))
        assertTrue(app.await { idName(focused()) == "buttonPlay" })
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    private fun <T : View> View.find(cls: Class<T>): T? = if (cls.isInstance(this)) cls.cast(this) else
        (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.find(cls) }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** Home rows open a programme's detail (play) and a recording's (play, delete). */
    @Test
    fun programmeAndRecordingDetails() {
        start()
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER) // "On now"
        assertEquals(EVENT_DETAIL, app.awaitRoute(EVENT_DETAIL))
        assertTrue(app.await { idName(focused()) == "buttonPlay" })
        key(KeyEvent.KEYCODE_BACK)
        assertEquals("main", app.awaitRoute("main"))
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER) // "Your recordings"
        assertEquals(RECORDING_DETAIL, app.awaitRoute(RECORDING_DETAIL))
        assertTrue(app.await { idName(focused()) == "buttonPlay" })
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER) // the record button, in its delete state
        assertTrue(app.await { server.calls("mw/public/recording/removeRecording") == 1 })
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    /**
     * The account screen: the profile, "change profile" (no log-out with the built-in default
     * credentials) and the app preferences; change profile goes back to the profile choice.
     */
    @Test
    fun accountScreen() {
        start()
        section("account")
        val account = menuScreen() as AccountFragment
        assertTrue(app.await { account.rowsFragment.rowsAdapter.value.size() == 3 })
        key(KeyEvent.KEYCODE_DPAD_CENTER) // the focus is on the first action
        assertEquals("profile_selection", app.awaitRoute("profile_selection"))
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }
}
