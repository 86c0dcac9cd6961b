/*
 * Boots MainActivity under Robolectric with an AppViewModel assembled by hand, whose repositories
 * all share one Retrofit client with no middleware behind it, so the stored token ends in a
 * session error. The test waits for loginState to become an Error and checks that AppShared's
 * sessionState mirrors it. It then posts the session-error screen's log-out result on the nav
 * host's child fragment manager. MainActivity has to pass that result on, after which the state
 * goes back to Loading and the session's token is cleared. Koin must be started with this vm
 * before the activity is built.
 */
package eu.obvano.tv.activities

import android.os.Bundle
import android.os.Looper
import androidx.room.Room
import androidx.tvprovider.media.tv.PreviewChannelHelper
import app.auth.ConnectivityObserver
import app.auth.CredentialSession
import app.auth.IdBlacklist
import app.auth.InstallationInfoStore
import app.auth.ProviderStorage
import app.auth.RetryCounter
import app.auth.SignalEmitter
import app.network.api.*
import app.repository.*
import app.tvui.AppShared
import app.tvui.AuthPreferences
import app.viewmodels.AppViewModel
import app.viewmodels.LoginState
import eu.obvano.data.database.AppDatabase
import eu.obvano.data.model.Provider
import kotlinx.coroutines.Dispatchers
import mg.izytv.izytv.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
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
import retrofit2.converter.moshi.MoshiConverterFactory

/** The start: MainActivity routes the session-error screen's "log out" to the view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Each test instance gets its own empty in-memory Room database, which the channel repository
     * reads and tearDown closes.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()

    @After
    fun tearDown() {
        stopKoin()
        db.close()
    }

    @Test
    fun sessionErrorLogOutEndsTheSession() {
        val prefs = app.getSharedPreferences("start", 0)
        // The token set here is the stored token that the failing lookup uses; the last assertion
        // checks that logging out sets it back to null.
        val session = CredentialSession(AuthPreferences(prefs, prefs), "", "").apply { token = "stored" }
        val net = ConnectivityObserver(null, "", null).apply { connected = true }
        // No middleware here: the stored token's profile lookup fails, a session error.
        val api = Retrofit.Builder().baseUrl("http://127.0.0.1:9/").addConverterFactory(MoshiConverterFactory.create()).build()
        val info = InstallationInfoStore(prefs, prefs)
        val vm = AppViewModel(
            ChannelRepository(false, db.channelDao(), api.create(ChannelApi::class.java), RetryCounter(0, 0), net, info, IdBlacklist(null), Dispatchers.IO),
            net, DeviceRepository(info, api.create(DeviceApi::class.java), Dispatchers.IO), MessagingRepository(api.create(MessagingApi::class.java), Dispatchers.IO),
            PreviewChannelHelper(app), ProfileRepository(api.create(ProfileApi::class.java), Dispatchers.IO), session, prefs,
            SmsRepository("", 1, 1, api.create(LoginApi::class.java), Dispatchers.IO), RepositoryManager(emptyList()),
            VendorRepository(1, api.create(VendorApi::class.java), Dispatchers.IO), Dispatchers.IO)
        // AppShared.instance must be assigned before the next line and before any assertion, since
        // both read AppShared.shared.
        AppShared.instance = AppShared(app, ProviderStorage(prefs))
        AppShared.shared.selectProvider(Provider(mwUrl = "http://127.0.0.1:9/", portalId = 1, smsUrl = "http://127.0.0.1:9/", vendorId = 1))
        // Koin hands out this same vm instance, so the view model the activity resolves is the one
        // whose loginState the test polls.
        startKoin { modules(module { viewModel { vm }; single { SignalEmitter() }; single { IdBlacklist(null) } }) }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the main looper 500 times and sleeps 20 ms after each pass while the condition is
        // false, about 10 seconds at most. It never stops early and never fails, so the assertion
        // after each call is what catches a timeout.
        fun awaitState(done: (LoginState) -> Boolean) = repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!done(vm.loginState.value)) Thread.sleep(20)
        }
        awaitState { it is LoginState.Error }
        assertTrue(AppShared.shared.sessionState.value is LoginState.Error)

        // Setting the result under "SessionErrorFragment.onLogOut" on the nav host's child
        // fragment manager acts as the log-out button; the !! fails the test if no nav host
        // fragment is found.
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container_view)!!
            .childFragmentManager.setFragmentResult("SessionErrorFragment.onLogOut", Bundle.EMPTY)
        awaitState { it == LoginState.Loading }
        assertEquals(LoginState.Loading, AppShared.shared.sessionState.value)
        assertNull(session.token)
    }
}
