package eu.obvano.tv

import android.view.KeyEvent
import app.fragments.MainFragment
import app.tvui.AppShared
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class StartFlowTest {
    private lateinit var app: AppStart

    @After
    fun tearDown() = app.close()

    /**
     * A fresh install finds its provider by this device's MAC, logs in with the default
     * credentials, asks for the first profile's PIN and shows the main screen with its menu
     * (this account has no startup channel).
     */
    @Test
    fun freshInstallReachesTheMainMenu() {
        app = AppStart(fresh = true) { it.data().remove("startupChannel") }
        assertNotNull("provider screen started", app.providerScreen)
        assertEquals("profile_selection", app.awaitRoute("profile_selection", "main"))
        assertNotNull(AppShared.shared.provider.value)
        app.pressUntilLeaving("profile_selection") // the first profile, "Main", has a PIN
        assertEquals("pin?profile={profile}", app.awaitRoute("main", "pin?profile={profile}"))
        for (key in listOf(KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4)) app.press(key)
        assertEquals("main", app.awaitRoute("main"))
        val main = app.current() as MainFragment
        app.await { main.viewModel.sections.value.isNotEmpty() }
        val menu = main.viewModel.sections.value.map { it.id }
        assertEquals(listOf("account", "search", "home", "channels"), menu.take(4))
        assertEquals(menu.size, main.menuFragment.gridFragment.presenterSelector.size())
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }
}
