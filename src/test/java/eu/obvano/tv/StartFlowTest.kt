/*
 * Checks the whole first start of a fresh install. The provider is found, the login screen shows,
 * and the user logs in through the PIN to the main screen. The main menu's sections are then
 * compared with the grid built for them.
 */
package eu.obvano.tv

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
     * A fresh install finds its provider by this device's MAC, shows the login screen (no default
     * credentials), asks for the first profile's PIN once logged in and shows the main screen with its menu
     * (this account has no startup channel).
     */
    @Test
    fun freshInstallReachesTheMainMenu() {
        app = AppStart(fresh = true) { it.data().remove("startupChannel") }
        assertNotNull("provider screen started", app.providerScreen)
        // Any of the three routes ends the wait, so the assertion proves that login came first.
        assertEquals("login", app.awaitRoute("login", "profile_selection", "main"))
        assertNotNull(AppShared.shared.provider.value)
        assertEquals("main", app.logIn("main")) // the first profile, "Main", has a PIN
        val main = app.current() as MainFragment
        // Sections load asynchronously, so the wait is for them to be non-empty.
        app.await { main.viewModel.sections.value.isNotEmpty() }
        val menu = main.viewModel.sections.value.map { it.id }
        assertEquals(listOf("account", "search", "home", "channels"), menu.take(4))
        // The presenter selector holds one presenter for each menu section.
        assertEquals(menu.size, main.menuFragment.gridFragment.presenterSelector.size())
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }
}
