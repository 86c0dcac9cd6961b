/*
 * Drives the TV guide view model through one day and then the next, against the local middleware
 * server and an in-memory Room database. The test first logs in and stores the token in the
 * session that the middleware client's header interceptor is built from. Only then does it send
 * actions into the view model's channel. It polls the resulting state, idling the Robolectric main
 * looper between checks. The assertions cover the channel count, how each channel row tiles the
 * day, and the move to the following day with the focused row index kept.
 */
package app.viewmodels

import android.os.Looper
import androidx.room.Room
import app.auth.*
import app.network.api.*
import app.repository.*
import app.tvui.AuthPreferences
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import serialization.CustomAdapters
import java.util.Calendar
import java.util.Date

/** The TV guide's view model against the stand-in: a day of channels and events, then the next day. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GuideTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
    private val server = MiddlewareServer.start(0)
    /**
     * Mode 0 is Context.MODE_PRIVATE. The same preferences object backs both the auth preferences
     * and the installation info.
     */
    private val prefs = app.getSharedPreferences("test", 0)
    private val session = CredentialSession(AuthPreferences(prefs, prefs), "demo", "demo1234")
    /**
     * Moshi consults adapters in the order they are added. The date, colour, custom and
     * forced-boolean adapters therefore take precedence over the reflective
     * KotlinJsonAdapterFactory, which has to stay last.
     */
    private val moshi = Moshi.Builder().add(Date::class.java, DateAdapter()).add(ColorHexAdapter()).add(CustomAdapters.Factory())
        .add(ForceBooleanAdapter()).add(ForceOptionalBooleanAdapter()).add(KotlinJsonAdapterFactory()).build()
    /**
     * Retrofit tries converter factories in the order they are added, so ResponseConverterFactory
     * sees each type before the Moshi converter. This function reads moshi, so moshi must be
     * initialised before any property that calls it.
     */
    private fun retrofit(url: String, client: OkHttpClient) = Retrofit.Builder().baseUrl(url).client(client)
        .addConverterFactory(ResponseConverterFactory()).addConverterFactory(MoshiConverterFactory.create(moshi)).build()
    /**
     * Middleware client: OkHttp runs application interceptors in the order they are added, so
     * headers are added first and the response check runs after.
     */
    private val mw = retrofit(server.mwUrl(), OkHttpClient.Builder().addInterceptor(RequestHeadersInterceptor(session))
        .addInterceptor(ResponseCheckInterceptor(moshi)).build())

    /**
     * JUnit builds a new test instance for every test, so each test gets its own database and
     * server, and both are released here.
     */
    @After
    fun tearDown() { db.close(); server.stop() }

    /**
     * Polls up to 750 times, idling the main looper before each check and sleeping 20 ms after a
     * miss. A state that never arrives therefore fails after about 15 seconds plus looper time.
     */
    private fun TvGuideViewModel.await(done: (TvGuideViewModel.State) -> Boolean): TvGuideViewModel.State {
        repeat(750) { shadowOf(Looper.getMainLooper()).idle(); if (done(state)) return state; Thread.sleep(20) }
        // To Kotlin, Assert.fail returns Unit, so the throw is what lets the function end without
        // a state on this path.
        fail("state never reached: $state"); throw AssertionError()
    }

    @Test
    fun dayIsPlacedByStartAndEndThenNextDayIsLoaded() {
        // Logs in through a client with no interceptors and stores the token before any middleware
        // request goes out. runBlocking holds the test until the token is set.
        runBlocking { session.setToken(SmsRepository("", 1, 1, retrofit(server.smsUrl(), OkHttpClient()).create(LoginApi::class.java), Dispatchers.IO).login("demo", "demo1234").token) }
        // No system services are passed in, so the connected flag is set by hand.
        val net = ConnectivityObserver(null, "", null).apply { connected = true }
        val info = InstallationInfoStore(prefs, prefs)
        // Channels, events and vendor data all come from the same middleware client, so they all
        // carry the session's headers.
        val vm = TvGuideViewModel(ChannelRepository(false, db.channelDao(), mw.create(ChannelApi::class.java), RetryCounter(0, 0), net, info, IdBlacklist(null), Dispatchers.IO),
            EventRepository(db.epgUpdateDao(), db.eventDao(), mw.create(EpgApi::class.java), Dispatchers.IO),
            VendorRepository(1, mw.create(VendorApi::class.java), Dispatchers.IO), Dispatchers.IO)
        // trySend queues the action without suspending, and the view model handles it on its own
        // dispatcher, which is why the state is polled afterwards.
        vm.actions.trySend(TvGuideViewModel.Action.Load)
        // Waits until a model exists with both the progress bar and the load-more indicator
        // hidden, so the whole day is loaded before the rows are checked.
        val today = vm.await { it.model.value != null && !it.isLoadingMoreIndicatorVisible && !it.isProgressBarVisible }.model.value!!
        assertNull(vm.state.error)
        assertEquals(8, today.channels.size)
        for (row in today.events.values) {
            // Each row covers the day, cell after cell, with placeholders in the gaps.
            assertEquals(today.from, row.first().eventStart)
            assertEquals(today.to, row.last().eventEnd)
            row.zipWithNext { a, b -> assertEquals(a.eventEnd, b.eventStart) }
        }
        // Channel 1 must contain the named event, starting exactly at the day's first instant.
        assertTrue(today.events[1L]!!.any { it.eventTitle == "Overnight Headlines" && it.eventStart == today.from })
        // The guide must offer a following day, or the NextDay action below would have nothing to
        // load.
        assertTrue(vm.state.hasNextDay)

        // Asks for the next day with 2 as the requested channel index.
        vm.actions.trySend(TvGuideViewModel.Action.NextDay(2))
        // Waits until the model starts after the previous day's end, which tells the new day apart
        // from the old model still held in state.
        val next = vm.await { it.model.value!!.from.after(today.to) && !it.isLoadingMoreIndicatorVisible }.model.value!!
        // The expected start is the old start plus one calendar day in the default time zone. For
        // example, a start at midnight on one day gives midnight on the next.
        val tomorrow = Calendar.getInstance().apply { time = today.from; add(Calendar.DATE, 1) }.time
        assertEquals(tomorrow, next.from)
        assertEquals(2, next.indexOfRequestedChannel) // the focused channel row, kept on the new day
        // At least one cell must be a real event starting on or after the new day; cells whose
        // eventId is Long.MAX_VALUE are not counted.
        assertTrue(next.events.values.flatten().any { it.eventId != Long.MAX_VALUE && !it.eventStart.before(tomorrow) })
    }
}
