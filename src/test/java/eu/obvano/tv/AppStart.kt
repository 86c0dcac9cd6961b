/*
 * Brings the app up under Robolectric the way a device would, for both the tests and the start
 * runner. TestApp sets up WorkManager, the connectivity state and a crash list around MainApp's
 * own start. AppStart then starts a MiddlewareServer and seeds its data through registerDevice and
 * stage while holding the server's lock. It may select a provider, and only after that builds
 * MainActivity, so the app's first requests see the prepared data. Every helper advances the main
 * looper by hand. logIn chains awaitRoute, await, clock, press, choose and type to walk through
 * login, profile choice and PIN.
 */
package eu.obvano.tv

import android.app.Activity
import android.os.Looper
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidedActionsStylist
import app.viewmodels.LoginViewModel
import java.time.Duration
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.auth.ConnectivityObserver
import org.koin.android.ext.android.get
import app.di.FakeAndroidKeyStore
import app.tvui.AppShared
import eu.obvano.data.model.Provider
import java.net.BindException
import eu.obvano.tv.activities.MainActivity
import eu.obvano.tv.activities.MultivendorProviderActivity
import middleware.MiddlewareServer
import mg.izytv.izytv.R
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * MainApp with WorkManager set up first, as its start-up provider does on a device, and online
 * (Robolectric calls no network callbacks) unless a test says otherwise.
 */
class TestApp : MainApp() {
    override fun onCreate() {
        // WorkManager.initialize refuses to run when an instance is left over, and each test gets
        // a new application in the same JVM. Clearing the delegate first lets each application
        // initialize its own.
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(this, Configuration.Builder().build())
        super.onCreate()
        // This follows super.onCreate, after which get can resolve the observer. online is read
        // only here, so a test must set it before the application is created.
        get<ConnectivityObserver>().setConnected(online)
        // Crashlytics' handler ends the JVM: a crash off the main thread is kept for the test instead
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace(); crashes += e }
    }

    override fun onTerminate() {
        super.onTerminate()
        // stopKoin clears the global Koin context, so the next application in the same JVM starts
        // from none.
        stopKoin()
    }

    companion object {
        /**
         * Shared across the JVM; close sets it back to true, so going offline lasts only for the
         * test that did it.
         */
        var online = true
        /**
         * Filled from any thread by the default handler set in onCreate. Tests compare it with an
         * empty list at the end.
         */
        val crashes = mutableListOf<Throwable>()
    }
}

/**
 * The program started as the README starts it, then MainActivity (tests run with
 * `@Config(application = TestApp::class)`). [fresh]: a first start, with the middleware stand-in on
 * the port the settings name (8085, waited for while another run holds it); MainActivity sends the
 * user to MultivendorProviderActivity first, which is started here too. Otherwise a later start:
 * the stand-in on a free port, and its provider already chosen (as the provider screen stores it).
 * [stage] changes the stand-in's data before the app talks to it.
 */
class AppStart(fresh: Boolean = false, stage: (MiddlewareServer) -> Unit = {}) {
    companion object {
        init { FakeAndroidKeyStore.install() } // the JVM has no AndroidKeyStore

        /**
         * This reads Koin's global context, so it works only after the application has started.
         * The addresses are joined with commas into one string.
         */
        private fun macs() = GlobalContext.get().get<ConnectivityObserver>().localIpAddresses.joinToString(",")

        /** This device is a box the stand-in's provider directory knows (its MAC addresses are this host's), bound to no account. */
        fun registerDevice(server: MiddlewareServer) {
            server.data()["devices"] = listOf(macs())
        }

        /** The stand-in's "box" account is this device: it logs in by MAC. */
        @Suppress("UNCHECKED_CAST")
        fun bindDevice(server: MiddlewareServer) = synchronized(server) {
            (server.data()["accounts"] as List<MutableMap<String, Any?>>).first { it["login"] == "box" }["mac"] = macs()
        }

        /**
         * Waits up to 600,000 ms, ten minutes, for the settings port. Each BindException before
         * the deadline leads to a 500 ms pause and a new try; the first one after the deadline is
         * thrown.
         */
        fun startOnSettingsPort(): MiddlewareServer {
            val end = System.currentTimeMillis() + 600_000
            while (true) {
                try { return MiddlewareServer.start(8085) } catch (e: BindException) { if (System.currentTimeMillis() > end) throw e }
                Thread.sleep(500)
            }
        }
    }

    // Kotlin runs initializers in declaration order, so this runs before the server below starts.
    init { TestApp.crashes.clear() } // a crash counts for the test it happens in

    // On a later start the provider below carries this server's own URLs, so any free port will
    // do.
    val server: MiddlewareServer = if (fresh) startOnSettingsPort() else MiddlewareServer.start(0)

    init {
        // The server may answer requests on other threads. Holding its lock keeps them from seeing
        // half-changed data, and bindDevice and the tests lock the same object.
        synchronized(server) {
            registerDevice(server)
            stage(server)
        }
        // A fresh start leaves the provider unset, so MainActivity sends the user to the provider
        // screen.
        if (!fresh) AppShared.shared.selectProvider(Provider(name = "demo", mwUrl = server.mwUrl(), smsUrl = server.smsUrl(), portalId = 1, vendorId = 1))
    }


    // This is declared after the init blocks, so MainActivity is created only once the server, its
    // data and any provider are ready.
    val main: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()
    var providerScreen: ActivityController<MultivendorProviderActivity>? = null

    val activity: MainActivity get() = main.get()

    // Robolectric records startActivity calls instead of starting the activity. The recorded
    // intent is taken here and the provider screen is built from it, so that screen gets the same
    // extras.
    init {
        val next = shadowOf(activity).nextStartedActivity
        if (next?.component?.className == MultivendorProviderActivity::class.java.name) {
            providerScreen = Robolectric.buildActivity(MultivendorProviderActivity::class.java, next).setup()
        }
    }

    fun nav(host: FragmentActivity = activity): NavController {
        // Both !! and the cast throw when host has no navigation host; the polling helpers wrap
        // nav in runCatching for that reason.
        val view = host.findViewById<FragmentContainerView>(R.id.nav_host_fragment_container_view)!!
        return (host.supportFragmentManager.findFragmentById(view.id) as NavHostFragment).navController
    }

    /** The screen shown in [host]'s navigation host. */
    fun current(host: FragmentActivity = activity): Fragment? {
        val view = host.findViewById<FragmentContainerView>(R.id.nav_host_fragment_container_view)!!
        return host.supportFragmentManager.findFragmentById(view.id)!!.childFragmentManager.primaryNavigationFragment
    }

    /** Runs the main looper until the main screen's graph shows one of [routes]; returns the route. */
    fun awaitRoute(vararg routes: String, host: FragmentActivity = activity, seconds: Int = 20): String? {
        // route keeps the last value seen, so on a timeout the caller gets where the app actually
        // is, or null.
        var route: String? = null
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            route = runCatching { nav(host).currentDestination?.route }.getOrNull()
            if (route in routes) return route
            Thread.sleep(20)
        }
        return route
    }

    /** Runs the main looper until [done] holds (at most [seconds]); returns whether it did. */
    fun await(seconds: Int = 20, done: () -> Boolean): Boolean {
        // 20 seconds becomes a 20,000 ms deadline. Each pass idles the looper, checks done, then
        // sleeps 20 ms.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // A check that throws counts as false, so it may touch views or fragments that do not
            // exist yet.
            if (runCatching(done).getOrDefault(false)) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Presses a remote key (down and up) on the activity in front, then lets the screens react. */
    fun press(keyCode: Int, host: Activity = activity) {
        host.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        host.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Presses [keyCode] until the screen leaves [route]: a key pressed before the screen's list has
     * loaded and taken the focus does nothing. Returns whether it left.
     */
    fun pressUntilLeaving(route: String, keyCode: Int = KeyEvent.KEYCODE_DPAD_CENTER, host: FragmentActivity = activity) =
        await { press(keyCode, host); nav(host).currentDestination?.route != route }

    /** The login screen's form (a guided step). */
    fun form(host: FragmentActivity = activity) = current(host) as GuidedStepSupportFragment

    /** Selects the form's row [id] and opens it (the D-pad reaches no focus under Robolectric: the click a key would make). */
    fun choose(id: Long, host: FragmentActivity = activity) {
        val form = form(host)
        // first throws when no action has this id, so a wrong id fails here instead of clicking
        // some other row.
        val action = form.actions.first { it.id == id }
        form.setSelectedActionPosition(form.actions.indexOf(action))
        if (action.isEditable) form.openInEditMode(action) else form.onGuidedActionClicked(action)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the form's field [id], types [text] and confirms it with the keyboard's action key. */
    fun type(id: Long, text: String, host: FragmentActivity = activity) {
        choose(id, host)
        val grid = form(host).guidedActionsStylist.actionsGridView
        // The view holder is found by the action's index in actions. A row that is not laid out
        // gives null, and the cast then throws.
        val vh = grid.findViewHolderForAdapterPosition(form(host).actions.indexOfFirst { it.id == id }) as GuidedActionsStylist.ViewHolder
        (vh.editableTitleView as EditText).apply { setText(text); onEditorAction(EditorInfo.IME_ACTION_NEXT) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets 2 s of the main looper's clock pass (the login screens run on it). */
    fun clock() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * Logs in as a user does after a start: the login screen (when it shows) as demo/demo1234, then
     * profile "Main" with its PIN (1234); returns the route reached, one of [routes] (the first of
     * them shown on the way: "profile_selection" stops at the profiles).
     */
    fun logIn(vararg routes: String, host: FragmentActivity = activity): String? {
        if (awaitRoute("login", "profile_selection", *routes, host = host) == "login") {
            // The form counts as loaded once it has more than three actions; each pass moves the
            // clock 2 s.
            await { clock(); form(host).actions.size > 3 } // the form loads on the looper's clock
            type(LoginViewModel.loginItem.id, "demo", host)
            type(LoginViewModel.passwordItem.id, "demo1234", host)
            choose(LoginViewModel.logInItem.id, host)
            // Login may take up to 40 s of polling, with each pass moving the clock another 2 s.
            await(40) { clock(); nav(host).currentDestination?.route != "login" }
        }
        // A target reached without choosing a profile returns here, including profile_selection
        // itself.
        if (awaitRoute("profile_selection", *routes, host = host) in routes) return nav(host).currentDestination?.route
        pressUntilLeaving("profile_selection", host = host)
        // On the PIN screen the keys sent are KEYCODE_0 + 1 through + 4, the digits 1, 2, 3 and 4.
        awaitRoute("pin?profile={profile}", host = host)
        (1..4).forEach { press(KeyEvent.KEYCODE_0 + it, host) }
        // If none of routes shows in time, the last route seen is returned instead of a failure.
        return awaitRoute(*routes, host = host)
    }

    /** Ends the activities, the stand-in and Koin (else the test JVM ends with an error). */
    fun close() {
        // Each teardown is wrapped, so an activity that is already destroyed or fails to end does
        // not keep the server from stopping.
        providerScreen?.let { runCatching { it.pause().stop().destroy() } }
        runCatching { main.pause().stop().destroy() }
        server.stop()
        TestApp.online = true
    }
}
