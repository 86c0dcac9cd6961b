/*
 * Checks two list view models under Robolectric with no server involved. The first builds the apps
 * row from installed launcher apps filtered by a subscription list; the second builds the account
 * rows from a logged-in session. Each test sends RefreshAction into the view model's actions
 * channel and then polls its state with idleUntil. idleUntil drains the main looper between short
 * sleeps, because the work runs on Dispatchers.IO.
 */
package app.misc

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import app.auth.CredentialSession
import app.home.AccountRow
import app.home.ActionItem
import app.model.AppSection
import app.tvui.AuthPreferences
import app.viewmodels.EventsViewModel
import eu.obvano.data.model.Profile
import mg.izytv.izytv.R
import app.network.api.SubscribedAppsApi
import app.repository.LauncherAppRepository
import app.viewmodels.RowListViewModel
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The apps screen's view model lists the subscribed apps; the account screen's lists the profile and its actions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MiscSliceTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds a launcher entry for the shadow package manager; the label comes from
     * nonLocalizedLabel, so no resources are needed.
     */
    private fun leanbackApp(pkg: String, label: String) = ResolveInfo().apply {
        activityInfo = ActivityInfo().apply {
            packageName = pkg; name = "$pkg.Main"; nonLocalizedLabel = label
            applicationInfo = ApplicationInfo().apply { packageName = pkg; category = ApplicationInfo.CATEGORY_VIDEO }
        }
    }

    /**
     * Makes up to 500 checks 20 ms apart, about 10 seconds, and the return leaves idleUntil itself
     * because repeat is inline. It never fails on a timeout, so the assertions that follow are
     * what report a state that never arrived.
     */
    private fun idleUntil(done: () -> Boolean) = repeat(500) {
        if (done()) return
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }

    @Test
    fun appsViewModelListsTheSubscribedApps() {
        val query = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
        listOf("com.example.weather" to "Weather", "com.example.radioplayer" to "Radio", "com.example.other" to "Other")
            .forEach { (pkg, label) -> shadowOf(app.packageManager).addResolveInfoForIntent(query, leanbackApp(pkg, label)) }
        // Of the three subscribed packages only weather and radioplayer are registered, and other
        // is registered but not subscribed, so two apps remain. The expected order Radio, Weather
        // matches neither the registration order nor the API order, so the test fixes an ordering
        // that puts Radio first.
        val api = object : SubscribedAppsApi {
            override suspend fun getSubscribedApps() = listOf("com.example.weather", "com.example.radioplayer", "com.example.games")
        }
        val vm = RowListViewModel(false, LauncherAppRepository(app, { api }, Dispatchers.IO), Dispatchers.IO)
        vm.actions.trySend(RowListViewModel.Action.RefreshAction)
        idleUntil { !vm.state.value.isProgressBarVisible }
        val rows = vm.state.value.rows.value
        assertEquals(listOf(AppSection.Type.MyApps), rows.map { it.type })
        assertEquals(listOf("Radio", "Weather"), rows.single().apps.map { it.label })
    }

    @Test
    fun accountRowsOfALoggedInProfile() {
        val prefs = app.getSharedPreferences("misc", 0)
        val session = CredentialSession(AuthPreferences(prefs, prefs), "demo", "demo1234")
        val profile = Profile(id = 1, image = "", name = "Main")
        session.setProfile(profile)
        // Default credentials: no log-out offered; no TV input: no DVB regions.
        val vm = EventsViewModel(true, false, false, session, null, Dispatchers.IO)
        vm.actions.trySend(EventsViewModel.Action.RefreshAction)
        // Rows stay empty until the refresh has run, so a non-empty list marks the first complete
        // result.
        idleUntil { vm.stateFlow.value.rows.isNotEmpty() }
        assertEquals(listOf(AccountRow.Header(profile), AccountRow.Actions(1, listOf(ActionItem(R.id.action_change_profile))),
            AccountRow.Actions(2, listOf(ActionItem(R.id.action_app_preferences)))), vm.stateFlow.value.rows)
    }
}
