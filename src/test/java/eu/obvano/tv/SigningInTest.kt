/*
 * Covers every way the login screen offers to log in, the app preferences and system settings
 * screens, and DVB region selection. Each test starts the app through AppStart, with the server's
 * demo password changed. It drives the login form by item id through choose and type, with clock
 * and await advancing time until a condition holds. Activities the app starts are taken from the
 * shadow's started-activity queue and built with the same intent. Their preference fragments are
 * then found by walking the fragment managers.
 */
package eu.obvano.tv

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.core.os.bundleOf
import eu.obvano.tv.fragments.AppPreferencesFragment
import eu.obvano.tv.activities.AppPreferencesActivity
import eu.obvano.tv.activities.SystemSettingsActivity
import org.robolectric.Robolectric
import app.fragments.DvbRegionSelectionFragment
import app.viewmodels.LoginViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import mg.izytv.izytv.R

/** Logging in by each way the login screen offers; app preferences and settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class SigningInTest {
    private lateinit var app: AppStart

    @After
    fun tearDown() = app.close()

    /** A start with nothing stored shows the login screen (the demo account's password changed to secret1). */
    private fun startAtLogin(fresh: Boolean = false) {
        // The stage edits the server's account list in place before the start. The unchecked cast
        // assumes each account is a mutable map.
        @Suppress("UNCHECKED_CAST")
        app = AppStart(fresh) { s -> (s.data()["accounts"] as List<MutableMap<String, Any?>>).first { it["login"] == "demo" }["password"] = "secret1" }
        assertEquals("login", app.awaitRoute("login"))
        // The login form counts as built once it has more than three actions. The result is not
        // asserted; the later steps fail if it never builds.
        app.await { app.clock(); app.form().actions.size > 3 }
    }

    /**
     * The !! fails the test if the current fragment has no TextView with that id.
     */
    private fun text(id: Int) = app.current()!!.requireView().findViewById<TextView>(id)!!.text.toString()

    /** Runs the clock until the login graph is left for the profile step; the route reached. */
    private fun awaitLoggedIn(): String? {
        // Any of the three routes means the login graph is left. The route is returned so the
        // caller can assert which step was reached.
        app.await(40) { app.clock(); app.nav().currentDestination?.route in listOf("profile_selection", "pin?profile={profile}", "main") }
        return app.nav().currentDestination?.route
    }

    @Test
    fun logInByPassword() {
        startAtLogin()
        // Submitting with empty fields gives the first toast.
        app.choose(LoginViewModel.logInItem.id)
        app.await { app.clock(); ShadowToast.getTextOfLatestToast() != null }
        val empty = ShadowToast.getTextOfLatestToast()
        app.type(LoginViewModel.loginItem.id, "demo")
        app.type(LoginViewModel.passwordItem.id, "wrong")
        app.choose(LoginViewModel.logInItem.id)
        // The wait is on the toast text changing, because the earlier toast stays the latest until
        // a new one comes.
        app.await { app.clock(); ShadowToast.getTextOfLatestToast() != empty }
        val wrong = ShadowToast.getTextOfLatestToast()
        app.type(LoginViewModel.passwordItem.id, "secret1")
        app.choose(LoginViewModel.logInItem.id)
        assertEquals("profile_selection", awaitLoggedIn())
        assertEquals(listOf("Login is required", "Incorrect login or password"), listOf(empty, wrong))
        // Only the wrong and the right password reach the server, so the call count is 2. The
        // empty submit is stopped before any call.
        assertEquals(2, app.server.calls("sms/devices/motv/apiLoginV2"))
    }

    @Test
    fun logInByMac() {
        startAtLogin()
        // The device is bound on the server before MAC login is chosen.
        AppStart.bindDevice(app.server)
        app.choose(LoginViewModel.macAddressItem.id)
        assertEquals("mac_login", app.awaitRoute("mac_login"))
        assertTrue(text(R.id.textViewMacAddress).isNotEmpty())
        assertEquals("profile_selection", awaitLoggedIn())
        assertTrue(app.server.calls("sms/devices/motv/apiLoginWithMac") > 0)
    }

    @Test
    fun logInByQrCode() {
        startAtLogin()
        app.choose(LoginViewModel.qrCodeItem.id)
        assertEquals("qr_login", app.awaitRoute("qr_login"))
        // The wait is for the server to issue a code before the image is looked for.
        app.await { app.clock(); app.server.latestQrCode() != null }
        val qr = app.current()!!.requireView().findViewById<ImageView>(R.id.imageViewQrCode)!!
        assertTrue(app.await { app.clock(); qr.drawable != null })
        app.server.confirmQr(app.server.latestQrCode()!!)
        assertEquals("profile_selection", awaitLoggedIn())
    }

    @Test
    fun logInByGoogle() {
        startAtLogin(fresh = true) // the sign-in services' hosts are the settings' port
        app.choose(LoginViewModel.googleItem.id)
        assertEquals("google_login", app.awaitRoute("google_login"))
        // the code the stand-in issued, once the screen shows it
        assertTrue(app.await { app.clock(); app.server.latestGoogleUserCode()?.let { text(R.id.text_view_user_code).endsWith(it) } == true })
        app.server.confirmGoogle(app.server.latestGoogleUserCode()!!)
        assertEquals("profile_selection", awaitLoggedIn())
    }

    @Test
    fun logInByFacebook() {
        startAtLogin(fresh = true)
        app.choose(LoginViewModel.facebookItem.id)
        assertEquals("facebook_login", app.awaitRoute("facebook_login"))
        // the code the stand-in issued, once the screen shows it
        assertTrue(app.await { app.clock(); app.server.latestFacebookUserCode()?.let { text(R.id.text_view_user_code).endsWith(it) } == true })
        app.server.confirmFacebook(app.server.latestFacebookUserCode()!!)
        assertEquals("profile_selection", awaitLoggedIn())
    }

    /** The started activity [intent] asked for, created. */
    private fun <T : Activity> started(type: Class<T>): T {
        // nextStartedActivity takes the intent off the queue, so each started activity is checked
        // once. setup() creates, starts and resumes the activity.
        val intent = shadowOf(app.activity).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The preferences fragment showing inside [activity]. */
    private fun prefs(activity: FragmentActivity): PreferenceFragmentCompat? =
        activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<PreferenceFragmentCompat>().lastOrNull()

    /**
     * Each preference becomes "title=summary". The result is null when there is no fragment or
     * screen.
     */
    private fun titles(f: PreferenceFragmentCompat?) = f?.preferenceScreen?.let { s -> (0 until s.preferenceCount).map { "${s.getPreference(it).title}=${s.getPreference(it).summary}" } }

    /** Opens the sub-screen [key] as its click does (the preference list takes no key focus here). */
    private fun open(activity: FragmentActivity, key: String) {
        // The child preference fragment that holds the key is the caller passed to the host's
        // onPreferenceStartScreen. idle() then runs the fragment transaction.
        val top = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<PreferenceFragmentCompat>().first { it.findPreference<PreferenceScreen>(key) != null }
        (activity.supportFragmentManager.fragments.first() as AppPreferencesFragment).onPreferenceStartScreen(top, top.findPreference<PreferenceScreen>(key)!!)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun appPreferences() {
        startAtLogin()
        app.choose(LoginViewModel.appPreferencesItem.id)
        val prefsActivity = started(AppPreferencesActivity::class.java)
        app.await { app.clock(); prefs(prefsActivity) != null }
        val top = prefs(prefsActivity)!!
        open(prefsActivity, "prefs_connection_diagnostics")
        // The diagnostics screen must show the middleware URL and both edges with the summary OK.
        assertTrue(app.await { app.clock(); titles(prefs(prefsActivity))!!.containsAll(listOf(app.server.mwUrl() + "=OK", "Edge one=OK", "Edge two=OK")) })
        // Pops the sub-screen off the child back stack, as the back key would.
        prefsActivity.supportFragmentManager.fragments.first().childFragmentManager.popBackStackImmediate() // back
        open(prefsActivity, "prefs_supported_decoders")
        assertTrue(app.await { app.clock(); prefs(prefsActivity)!!.preferenceScreen.key == "prefs_supported_decoders" })
        // A resolver entry for the settings action, so the intent fired by the key sequence has an
        // activity to go to.
        shadowOf(prefsActivity.packageManager).addResolveInfoForIntent(Intent("android.settings.SETTINGS"), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "Settings" } })
        // The digits 5, 7, 0, 1 are pressed on the preferences activity, and they end with the
        // system settings intent being started.
        for (key in listOf(KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1)) app.press(key, prefsActivity)
        assertEquals("android.settings.SETTINGS", shadowOf(prefsActivity).nextStartedActivity?.action)
    }

    @Test
    fun systemSettingsBehindPin() {
        startAtLogin()
        // The route carries the expected PIN, 0000.
        app.nav().navigate("system_settings_pin/0000")
        assertEquals("system_settings_pin/{pin}", app.awaitRoute("system_settings_pin/{pin}"))
        // A wrong PIN, 1234, keeps the PIN route and starts no activity.
        for (key in listOf(KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4)) app.press(key)
        app.clock()
        assertEquals("system_settings_pin/{pin}", app.nav().currentDestination?.route)
        assertEquals(null, shadowOf(app.activity).peekNextStartedActivity())
        // The right PIN starts SystemSettingsActivity, which peekNextStartedActivity sees without
        // taking it off the queue.
        repeat(4) { app.press(KeyEvent.KEYCODE_0) }
        app.await { app.clock(); shadowOf(app.activity).peekNextStartedActivity() != null }
        val settings = started(SystemSettingsActivity::class.java)
        app.await { app.clock(); prefs(settings) != null }
        // Only the titles of the first two preferences are compared.
        assertEquals(listOf("About", "Ethernet"), titles(prefs(settings))!!.take(2).map { it.substringBefore("=") })
    }

    @Test
    fun dvbRegionSavedToTheDevice() {
        app = AppStart { it.data().remove("startupChannel") }
        assertEquals("main", app.logIn("main"))
        // The destination is found by its route prefix and reached by id with a bundle, which can
        // carry the string array argument.
        val dvb = app.nav().graph.first { it.route?.startsWith("dvb_region_selection") == true }
        app.nav().navigate(dvb.id, bundleOf("dvb_network" to "TYPE_DVB_T", "remaining_dvb_networks" to arrayOf<String>(), "uiStyle" to 1))
        assertEquals(true, app.awaitRoute("dvb_region_selection/{dvb_network}?remaining_dvb_networks={remaining_dvb_networks}&uiStyle={uiStyle}")?.startsWith("dvb"))
        // Region id 2 appearing means the regions have loaded.
        app.await { app.clock(); app.form().actions.any { it.id == 2L } }
        // Actions with ids above 0 are the regions.
        assertEquals(listOf("North", "South"), app.form().actions.filter { it.id > 0 }.map { it.title })
        app.choose(2L) // "South"
        // Not run on: the way back to the main screen (MainFragment's inner graph) ends in a NoSuchMethodError of androidx.collection
        val saved = { app.server.devices().values.any { it["devicesDvbTRegionsId"]?.toString() == "2" } }
        // The test thread polls up to 100 times at 100 ms, about 10 seconds, for the server to
        // record region 2 on a device. The devices map is printed if it never does.
        for (i in 0 until 100) if (!saved()) Thread.sleep(100)
        assertTrue(app.server.devices().toString(), saved())
    }

    @Test
    fun dvbRegionChainOpensEachRemainingNetworkByItsRoute() {
        app = AppStart { it.data().remove("startupChannel") }
        assertEquals("main", app.logIn("main"))
        // The remaining networks are given in the route as a comma-separated list.
        app.nav().navigate("dvb_region_selection/TYPE_DVB_T?remaining_dvb_networks=TYPE_DVB_C,TYPE_DVB_S&uiStyle=1")
        app.await { app.clock(); app.form().actions.any { it.id == 2L } }
        // That list is parsed in order into the fragment's remainingNetworks.
        assertEquals(listOf("TYPE_DVB_C", "TYPE_DVB_S"), (app.current() as DvbRegionSelectionFragment).remainingNetworks.toList())
        app.choose(2L)
        // After a choice, the next screen is the first remaining network, and the rest is carried
        // over.
        val next = { (app.current() as? DvbRegionSelectionFragment)?.takeIf { it.dvbNetworkType == "TYPE_DVB_C" } }
        app.await { app.clock(); next() != null }
        assertEquals(listOf("TYPE_DVB_S"), next()!!.remainingNetworks.toList())
    }
}
