package eu.obvano.tv

import android.os.Looper
import android.view.InputEvent
import android.view.KeyEvent
import android.view.KeyEvent.KEYCODE_1
import android.view.KeyEvent.KEYCODE_2
import android.view.KeyEvent.KEYCODE_3
import android.view.KeyEvent.KEYCODE_4
import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.widget.EditText
import androidx.leanback.app.GuidedStepSupportFragment
import app.auth.ConnectivityObserver
import app.auth.Session
import com.google.firebase.messaging.FirebaseMessaging
import mg.izytv.izytv.R
import app.fragments.PinFragment
import app.tvui.AppShared
import eu.obvano.tv.fragments.ProfileSelectionFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Getting in: start gates, the startup channel, provider by name, profiles and PIN, log out, exit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class GettingInTest {
    private lateinit var app: AppStart

    @After
    fun tearDown() = app.close()

    private val player = "tv_player/{channel_id}?date={date}&ignore_follow={ignore_follow}"

    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /**
     * Remote keys through the window's view root, as a device delivers them (AppStart.press hands
     * them to the activity, which moves no D-pad focus), then the frames the screens animate in.
     */
    private fun keys(vararg codes: Int) = codes.forEach { code ->
        if (!app.activity.hasWindowFocus()) app.main.windowFocusChanged(true)
        val decor = app.activity.window.decorView
        val root = decor.javaClass.getMethod("getViewRootImpl").invoke(decor)
        val dispatch = root.javaClass.getMethod("dispatchInputEvent", InputEvent::class.java)
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) dispatch.invoke(root, KeyEvent(action, code))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    private fun guided() = app.current() as GuidedStepSupportFragment

    private fun titles() = guided().actions.map { it.title?.toString() }

    /** Moves down the guided step's actions to [title] and presses OK. */
    private fun choose(title: String) {
        repeat(15) { if (guided().actions[guided().selectedActionPosition].title != title) keys(KEYCODE_DPAD_DOWN) }
        keys(KEYCODE_DPAD_CENTER)
    }

    /** On the profile screen: [right] profiles to the right of the first, OK. */
    private fun pickProfile(right: Int) {
        assertEquals("profile_selection", app.awaitRoute("profile_selection", "login", "session_error"))
        app.await { (app.current() as ProfileSelectionFragment).rowsFragment.adapter.size() == 2 }
        repeat(right) { keys(KEYCODE_DPAD_RIGHT) }
        keys(KEYCODE_DPAD_CENTER)
    }

    private fun startStored(stage: (middleware.MiddlewareServer) -> Unit = {}) =
        AppStart { s -> koin<Session>().token = s.issueToken("demo"); stage(s) }

    /** A later start with a stored token asks for no login; "Kids" has no PIN; the player opens on the startup channel 1. */
    @Test
    fun storedTokenAndKidsPlayTheStartupChannel() {
        app = startStored()
        pickProfile(1)
        assertEquals(player, app.awaitRoute(player, "pin?profile={profile}", "main"))
        assertEquals(1L, app.nav().currentBackStackEntry!!.arguments!!.getLong("channel_id"))
        assertEquals(0, app.server.calls("sms/devices/motv/apiLoginV2"))
        assertEquals("Kids", AppShared.shared.currentUser.value?.name)
    }

    /** Offline: "no internet" with try again; once online again, try again goes on to the login and the profiles. */
    @Test
    fun offlineStartShowsNoInternetUntilTryAgain() {
        app = AppStart { koin<ConnectivityObserver>().setConnected(false) }
        assertEquals("no_internet", app.awaitRoute("no_internet", seconds = 30))
        assertEquals(app.activity.getString(R.string.label_try_again), titles().first()) // skip only on launcher builds
        koin<ConnectivityObserver>().setConnected(true)
        choose(app.activity.getString(R.string.label_try_again))
        assertEquals("profile_selection", app.logIn("profile_selection", "no_internet"))
    }

    /** A reconnect while the screen shows acts as Try again: the start goes on by itself. */
    @Test
    fun reconnectingLeavesNoInternetByItself() {
        app = AppStart { koin<ConnectivityObserver>().setConnected(false) }
        assertEquals("no_internet", app.awaitRoute("no_internet", seconds = 30))
        koin<ConnectivityObserver>().setConnected(true)
        assertEquals("login", app.awaitRoute("login", "profile_selection"))
    }

    /**
     * The stored session's profiles cannot be had (the account has none: the start's
     * profiles.first() fails): the session error offers try again and log out (skip only on
     * launcher builds); log out unsubscribes the push token and leads to the login screen.
     */
    @Test
    fun sessionErrorLogOutUnsubscribesAndGoesToLogin() {
        app = startStored { it.data()["profiles"] = emptyList<Any>() }
        assertEquals("session_error", app.awaitRoute("session_error", "profile_selection", "login"))
        val label = { id: Int -> app.activity.getString(id) }
        assertEquals(listOf(label(R.string.label_try_again), label(R.string.label_log_out)), titles())
        choose(label(R.string.label_log_out))
        assertEquals("login", app.awaitRoute("login"))
        val pushToken = FirebaseMessaging.getInstance().token.result
        assertEquals(pushToken, (app.server.lastBody("mw/public/messaging/unsubscribeToken") as Map<*, *>)["token"])
        assertNull(koin<Session>().token)
    }

    /** "Main" asks for its PIN: a wrong one shakes and clears, 1234 lets in. */
    @Test
    fun wrongPinIsRefusedThenTheRightOneLetsIn() {
        app = startStored { it.data().remove("startupChannel") }
        pickProfile(0)
        assertEquals("pin?profile={profile}", app.awaitRoute("pin?profile={profile}", "main"))
        keys(KEYCODE_1, KEYCODE_1, KEYCODE_1, KEYCODE_1)
        val pin = app.current() as PinFragment
        assertEquals("pin?profile={profile}", app.nav().currentDestination?.route)
        assertEquals("", pin.enteredPin)
        keys(KEYCODE_1, KEYCODE_2, KEYCODE_3, KEYCODE_4)
        assertEquals("main", app.awaitRoute("main"))
        assertEquals("Main", AppShared.shared.currentUser.value?.name)
    }

    /** Back on the main screen opens the menu, then asks to exit; exit finishes the activity. */
    @Test
    fun backOnMainAsksThenExitFinishes() {
        app = startStored { it.data().remove("startupChannel") }
        pickProfile(1)
        assertEquals("main", app.awaitRoute("main"))
        keys(KEYCODE_BACK, KEYCODE_BACK)
        assertEquals("exit_confirmation", app.awaitRoute("exit_confirmation"))
        choose(app.activity.getString(R.string.label_exit))
        assertTrue(app.activity.isFinishing)
    }

    /**
     * Provider by name from the login screen (fresh install, nothing stored): the
     * name typed in is looked up in the provider directory, the provider stored, the app reloads.
     */
    @Test
    fun providerByNameIsLookedUpStoredAndReloads() {
        app = AppStart(fresh = true)
        assertEquals("login", app.awaitRoute("login", "profile_selection"))
        val provider = app.activity.getString(R.string.label_provider)
        app.await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); provider in titles() } // the form loads on the looper's clock
        choose(provider)
        assertEquals("provider", app.awaitRoute("provider"))
        AppShared.shared.selectProvider(null)
        keys(KEYCODE_DPAD_CENTER) // the name field
        (app.activity.window.decorView.findFocus() as EditText).setText("demo")
        keys(KeyEvent.KEYCODE_ENTER)
        // the call is counted when it arrives; the provider is stored once its answer is read
        assertTrue(app.await { AppShared.shared.provider.value != null })
        assertEquals(1, app.server.calls("provider/app/config/demo"))
        assertEquals(app.server.mwUrl(), AppShared.shared.provider.value?.mwUrl)
        assertEquals("login", app.awaitRoute("login"))
    }
}
