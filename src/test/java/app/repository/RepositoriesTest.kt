/*
 * Runs the data repositories against a local middleware server over real Retrofit clients, with a
 * Room database held in memory. The tests assert both the returned data and how many times each
 * endpoint was hit. The middleware client chains a header interceptor, a session-renewing
 * interceptor backed by the login repository, and a response checker. Most tests log in first,
 * while one starts from a stale token instead. Server, database and preferences are created per
 * test instance, and tearDown closes the database and stops the server.
 */
package app.repository

import androidx.room.Room
import app.auth.ConnectivityObserver
import app.auth.CredentialSession
import app.auth.IdBlacklist
import app.auth.InstallationInfoStore
import app.auth.RenewSessionInterceptor
import app.auth.RetryCounter
import app.model.Notification
import app.network.api.*
import app.tvui.AuthPreferences
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import converters.ResponseConverterFactory
import eu.obvano.data.database.AppDatabase
import eu.obvano.data.model.RecommendationType
import eu.obvano.data.network.exceptions.SmsException
import eu.obvano.data.network.utils.*
import interceptors.RequestHeadersInterceptor
import interceptors.ResponseCheckInterceptor
import java.util.Date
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
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import serialization.CustomAdapters

/** The repositories against the middleware stand-in, with the Room cache in memory. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RepositoriesTest {
    private val server = MiddlewareServer.start(0)
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Held in memory, so each test starts from an empty cache and every first read goes to the
     * server.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
    private val prefs = app.getSharedPreferences("test", 0)
    private val session = CredentialSession(AuthPreferences(prefs, prefs), "demo", "")
    private val info = InstallationInfoStore(prefs, prefs)
    /**
     * Moshi tries adapters in the order they were added, so the explicit ones take precedence over
     * KotlinJsonAdapterFactory, which goes last. Unknown RecommendationType values decode as
     * Unknown instead of throwing.
     */
    private val moshi = Moshi.Builder().add(Date::class.java, DateAdapter()).add(ColorHexAdapter()).add(CustomAdapters.Factory())
        .add(ForceBooleanAdapter()).add(ForceOptionalBooleanAdapter()).add(RecommendationRowTypeAdapter())
        .add(RecommendationType::class.java, EnumJsonAdapter.create(RecommendationType::class.java).withUnknownFallback(RecommendationType.Unknown))
        .add(KotlinJsonAdapterFactory()).build()
    private val sms = SmsRepository("", 1, 1, retrofit(server.smsUrl(), OkHttpClient()).create(LoginApi::class.java), Dispatchers.IO)
    /**
     * OkHttp runs these interceptors in the order added: RequestHeadersInterceptor over the
     * session first, then renewal with the demo credentials and the sms repository, then the
     * response check.
     */
    private val mw = retrofit(server.mwUrl(), OkHttpClient.Builder().addInterceptor(RequestHeadersInterceptor(session))
        .addInterceptor(RenewSessionInterceptor("demo", "demo1234", null, session, sms)).addInterceptor(ResponseCheckInterceptor(moshi)).build())
    private val channels = ChannelRepository(false, db.channelDao(), mw.create(ChannelApi::class.java), RetryCounter(0, 0),
        ConnectivityObserver(null, "", null), info, IdBlacklist(null), Dispatchers.IO)

    /**
     * Retrofit asks converter factories in order, so ResponseConverterFactory gets each body type
     * before the Moshi converter does.
     */
    private fun retrofit(url: String, client: OkHttpClient) = Retrofit.Builder().baseUrl(url).client(client)
        .addConverterFactory(ResponseConverterFactory()).addConverterFactory(MoshiConverterFactory.create(moshi)).build()

    /**
     * Stores the token from a real login in the session that RequestHeadersInterceptor was given.
     */
    private fun login() = runBlocking { session.setToken(sms.login("demo", "demo1234").token) }

    @After
    fun tearDown() {
        db.close()
        server.stop()
    }

    @Test
    fun channelsWithCategoriesAreCachedForFiveMinutes() = runBlocking {
        login()
        val list = channels.findAll()
        val categories = ChannelCategoryRepository(db.channelCategoryDao(), mw.create(ChannelCategoryApi::class.java), Dispatchers.IO).findAll()
        assertEquals(8, list.size)
        assertTrue(categories.map { it.id }.containsAll(list.flatMap { it.categoryId }))
        // This second findAll must come from the cache, since the server count below stays at one
        // call.
        assertEquals("News One", channels.findAll().first { it.id == 1L }.name)
        assertEquals(1, server.calls("mw/public/channel/getSubscribedAndLockedChannels"))
    }

    @Test
    fun epgRangeIsStoredAndReadBack() = runBlocking {
        login()
        val events = EventRepository(db.epgUpdateDao(), db.eventDao(), mw.create(EpgApi::class.java), Dispatchers.IO)
        val now = Date()
        // Asks for one hour, 3_600_000 ms from now; repeating the same range must return the same
        // ids without a second getUpdatedEvents call.
        val first = events.findWithChannelIdBetweenDates(1, now, Date(now.time + 3_600_000))
        assertTrue(first.isNotEmpty())
        assertEquals(first.map { it.id }, events.findWithChannelIdBetweenDates(1, now, Date(now.time + 3_600_000)).map { it.id })
        assertEquals(1, server.calls("mw/public/epg/getUpdatedEvents"))
    }

    @Test
    fun vodRowsAndDetail() = runBlocking {
        login()
        val vods = VodRepository(false, db.vodDao(), mw.create(VodApi::class.java), info, IdBlacklist(null), Dispatchers.IO)
        // vods(null) calls the repository's invoke operator, and every row it returns must hold
        // data.
        assertTrue(vods(null).all { !it.data.isNullOrEmpty() })
        assertEquals("The Long Road", vods.findWithId(1, false)?.name)
        // Reading the detail also stores it, since the DAO finds the same name afterwards.
        assertEquals("The Long Road", db.vodDao().getById(1)?.name)
    }

    @Test
    fun recordingAddedThenRemoved() = runBlocking {
        login()
        val recordings = RecordingRepository(db.recordingDao(), mw.create(RecordingApi::class.java), info, IdBlacklist(null), Dispatchers.IO)
        recordings.addRecording(103)
        assertTrue(recordings.isRecorded(103))
        assertNotNull(recordings.findWithEventId(103))
        recordings.removeRecording(103)
        assertFalse(recordings.isRecorded(103))
    }

    @Test
    fun myListAddedThenRemoved() = runBlocking {
        login()
        val recommendations = RecommendationRepository(false, mw.create(RecommendationApi::class.java), Dispatchers.IO)
        recommendations.addToMyList(2, null, RecommendationType.VOD)
        assertTrue(recommendations.isInMyList(2, RecommendationType.VOD))
        recommendations.removeFromMyList(2, RecommendationType.VOD)
        assertFalse(recommendations.isInMyList(2, RecommendationType.VOD))
        // Add and remove each hit the server once, so isInMyList reaches neither endpoint.
        assertEquals(2, server.calls("mw/public/recommendationEngine/addToMyList") + server.calls("mw/public/recommendationEngine/removeFromMyList"))
    }

    @Test
    fun notificationsStoredAndMarkedRead() = runBlocking {
        // Touches only the local database, so no login is needed.
        val notifications = NotificationCleaner(db.notificationDao(), Dispatchers.IO)
        notifications.insert(Notification(0, null, Date(), null, null, null, null, true, false, false, null, "Hello",
            emptyList<String>(), null, null, emptyList<String>(), null, "Title", emptyList<String>(), null, 1))
        assertFalse(notifications.findAll().single().isRead)
        notifications.markAllRead()
        assertTrue(notifications.findAll().single().isRead)
    }

    @Test
    fun wrongPasswordIsIncorrectLoginPassword() {
        val error = runCatching { runBlocking { sms.login("demo", "wrong") } }.exceptionOrNull()
        // assertSame requires the error to be the IncorrectLoginPassword object itself, not merely
        // an equal one.
        assertSame(SmsException.IncorrectLoginPassword, error)
    }

    @Test
    fun expiredTokenIsRenewedOnce() = runBlocking {
        // Set without logging in, so the first channel call has to go through renewal. Exactly one
        // apiLoginV2 call shows the renewal ran once, and the eight channels show the call then
        // succeeded.
        session.setToken("tok-expired")
        assertEquals(8, channels.findAll().size)
        assertNotEquals("tok-expired", session.token)
        assertEquals(1, server.calls("sms/devices/motv/apiLoginV2"))
    }
}
