/*
 * Robolectric test that opens TvGuideFragment against the local MiddlewareServer and an in-memory
 * Room database. It checks that the guide loaded with eight channels, that rows were laid out and
 * that the progress bar is hidden. The middleware client uses the app's converters, Moshi adapters
 * and header and response-check interceptors. The test first logs in through the SMS API to put a
 * token in the session. It then starts Koin with the guide's view model and adapter and attaches
 * the fragment.
 */
package app.fragments

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.room.Room
import app.auth.*
import app.di.GuideAdapterFactory
import app.network.api.*
import app.repository.*
import app.tvguide.GuideAdapter
import app.tvui.AuthPreferences
import app.tvui.AppShared
import app.viewmodels.TvGuideViewModel
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import converters.ResponseConverterFactory
import eu.obvano.data.database.AppDatabase
import eu.obvano.data.network.utils.*
import interceptors.RequestHeadersInterceptor
import interceptors.ResponseCheckInterceptor
import jsonadapters.DateAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import middleware.MiddlewareServer
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.*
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
import retrofit2.converter.moshi.MoshiConverterFactory
import serialization.CustomAdapters
import java.util.Date

/** The guide screen on its own: it loads today's guide from the stand-in and lays out channel rows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GuideScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The in-memory database starts empty, so channels and events have to come from the server;
     * tearDown closes it.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
    private val server = MiddlewareServer.start(0)
    private val prefs = app.getSharedPreferences("test", 0)
    private val session = CredentialSession(AuthPreferences(prefs, prefs), "demo", "demo1234")
    /**
     * Moshi consults adapters in the order they are added, so the specific adapters and the
     * ForceMap factory take precedence over KotlinJsonAdapterFactory, which is added last.
     */
    private val moshi = Moshi.Builder().add(Date::class.java, DateAdapter()).add(ColorHexAdapter()).add(CustomAdapters.Factory())
        .add(ForceBooleanAdapter()).add(ForceOptionalBooleanAdapter()).add(KotlinJsonAdapterFactory()).build()
    private fun retrofit(url: String, client: OkHttpClient) = Retrofit.Builder().baseUrl(url).client(client)
        .addConverterFactory(ResponseConverterFactory()).addConverterFactory(MoshiConverterFactory.create(moshi)).build()
    /**
     * Only the middleware client gets the interceptors, which are given the session and Moshi; the
     * SMS login client below uses a plain OkHttpClient.
     */
    private val mw = retrofit(server.mwUrl(), OkHttpClient.Builder().addInterceptor(RequestHeadersInterceptor(session))
        .addInterceptor(ResponseCheckInterceptor(moshi)).build())

    @After
    fun tearDown() { stopKoin(); db.close(); server.stop() }

    @Test
    fun guideLoadsTodayAndShowsChannelRows() {
        // FirebaseApp is given minimal options so that a default app exists before the screen is
        // created.
        FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("p").setApiKey("k").build())
        // Logs in against the server's SMS API and stores the returned token in the session before
        // any middleware call is made.
        runBlocking { session.setToken(SmsRepository("", 1, 1, retrofit(server.smsUrl(), OkHttpClient()).create(LoginApi::class.java), Dispatchers.IO).login("demo", "demo1234").token) }
        // connected is set directly, so the channel repository treats the device as online.
        val net = ConnectivityObserver(null, "", null).apply { connected = true }
        val info = InstallationInfoStore(prefs, prefs)
        AppShared.instance = AppShared(app, ProviderStorage(prefs, null, 2))
        startKoin {
            androidContext(app)
            modules(module {
                single { prefs }
                single<Session> { session }
                // Each request for a GuideAdapter calls the app's factory with the parameters the
                // caller passes.
                factory { params -> GuideAdapterFactory.INSTANCE.invoke(this, params) as GuideAdapter }
                viewModel {
                    // The repositories are built by hand around the middleware client and
                    // Dispatchers.IO, so loading runs on background threads while the test polls
                    // the main looper.
                    TvGuideViewModel(ChannelRepository(false, db.channelDao(), mw.create(ChannelApi::class.java), RetryCounter(0, 0), net, info, IdBlacklist(null), Dispatchers.IO),
                        EventRepository(db.epgUpdateDao(), db.eventDao(), mw.create(EpgApi::class.java), Dispatchers.IO),
                        VendorRepository(1, mw.create(VendorApi::class.java), Dispatchers.IO), Dispatchers.IO)
                }
            })
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = TvGuideFragment().apply { arguments = android.os.Bundle() }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Up to 750 rounds, each running the looper and then sleeping 20 ms, for roughly 15
        // seconds in total. return@repeat ends only the current round, so once the guide is shown
        // the remaining rounds just run the looper and skip the sleep.
        repeat(750) {
            shadowOf(Looper.getMainLooper()).idle()
            if (fragment.guideAdapter.guide != null && fragment.binding.recyclerView.childCount > 0) return@repeat
            Thread.sleep(20)
        }
        // Expects the server's guide data to give eight channels.
        assertEquals(8, fragment.guideAdapter.channelCount)
        assertTrue(fragment.binding.recyclerView.childCount > 0)
        assertFalse(fragment.binding.progressBar.isShown)
    }
}
