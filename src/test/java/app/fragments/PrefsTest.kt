/*
 * Runs the connection diagnostics preferences screen under Robolectric against a local middleware
 * server, and checks that the row titled with the middleware URL ends up with the summary OK. The
 * test wires Koin by hand: a Provider pointing at the server, an EdgeRepository on Retrofit, a
 * ConnectivityObserver and a view model definition. It then adds the fragment to a bare activity.
 * Results arrive asynchronously, so the test alternately drains the main looper and sleeps until
 * the matching preference has a summary. JUnit creates the server once per test instance, and
 * tearDown stops it together with Koin.
 */
package app.fragments

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.auth.ConnectivityObserver
import app.auth.ProviderStorage
import app.di.ProviderUrlsViewModelFactory
import app.network.api.EdgeApi
import app.repository.EdgeRepository
import app.tvui.AppShared
import app.viewmodels.DiagnosticViewModel
import eu.obvano.data.model.Provider
import kotlinx.coroutines.Dispatchers
import middleware.MiddlewareServer
import mg.izytv.izytv.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/** App preferences: the connection diagnostics screen, its view model from its Koin definition. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PrefsTest {
    private val server = MiddlewareServer.start(0)

    /**
     * Koin keeps one global context, and stopping it here lets the next test call startKoin again
     * instead of failing on an already started one.
     */
    @After
    fun tearDown() { stopKoin(); server.stop() }

    @Test
    fun diagnosticsScreenListsEachHostsResult() {
        val app = RuntimeEnvironment.getApplication()
        AppShared.shared = AppShared(app, ProviderStorage(app.getSharedPreferences("p", 0), null, 2))
        startKoin { androidContext(app); modules(module {
            single { Provider(mwUrl = server.mwUrl(), portalId = 1, smsUrl = server.smsUrl(), vendorId = 1) }
            single { EdgeRepository(1, Retrofit.Builder().baseUrl(server.mwUrl()).build().create(EdgeApi::class.java), Dispatchers.IO) }
            single { ConnectivityObserver(app.getSystemService(android.net.ConnectivityManager::class.java), "", app.getSystemService(android.net.wifi.WifiManager::class.java)) }
            // The factory receives the scope and the parameters passed at injection; the cast
            // throws when the view model is resolved if the factory returns any other view model
            // type.
            viewModel { ProviderUrlsViewModelFactory.INSTANCE.invoke(this, it) as DiagnosticViewModel }
        }) }
        val fragment = RunAgainPreferenceFragment().apply { arguments = bundleOf("pref_res_id" to R.xml.app_preferences, "root" to "prefs_connection_diagnostics") }
        // commitNow attaches the fragment synchronously, so preferenceScreen can be read straight
        // after.
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        var summary: CharSequence? = null
        // Allows up to 300 rounds with a 50 ms sleep each, roughly 15 seconds. The repository was
        // given Dispatchers.IO, so its work finishes off the main thread and reaches the screen
        // only when the looper is idled.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            val screen = fragment.preferenceScreen
            summary = (0 until screen.preferenceCount).map { screen.getPreference(it) }.firstOrNull { it.title == server.mwUrl() }?.summary
            if (summary != null) break else Thread.sleep(50)
        }
        // On a timeout, summary stays null and the assertion reports null against OK.
        assertEquals("OK", summary)
    }
}
