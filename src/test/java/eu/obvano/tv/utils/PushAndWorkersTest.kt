/*
 * Starts Koin with the app's dataModule and appModule plus a test module that supplies a Provider
 * aimed at a MiddlewareServer, the session and several repositories, then calls FcmService and the
 * workers directly. push subscribes to the SignalEmitter before delivering a RemoteMessage, so the
 * emitted Notification is caught. params builds WorkerParameters that run on the calling thread.
 * Tests that need an account call login first, which stores a token and a profile in the session.
 * Server data is changed inside synchronized(server), and results are read back through
 * server.devices, lastBody or the DAOs.
 */
package eu.obvano.tv.utils

import androidx.core.os.bundleOf
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import app.auth.*
import app.di.appModule
import app.di.dataModule
import app.epg.EventDao
import app.epg.NotificationDao
import app.model.Event
import app.model.Notification
import app.repository.*
import app.tvui.AuthPreferences
import com.google.firebase.messaging.RemoteMessage
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import eu.obvano.data.model.Profile
import eu.obvano.data.model.Provider
import eu.obvano.data.model.RecommendationType
import eu.obvano.data.network.utils.*
import com.sun.net.httpserver.HttpServer
import eu.obvano.data.utils.DeleteOldDatabaseItemsWorker
import eu.obvano.data.utils.PreferredEdgeWorker
import java.net.InetSocketAddress
import java.util.Date
import java.util.UUID
import java.util.concurrent.Executor
import jsonadapters.DateAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import middleware.MiddlewareServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import serialization.CustomAdapters

/** Push messages and background work, with the DI's data and network modules against the middleware stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PushAndWorkersTest : KoinComponent {
    /**
     * The server is started before Koin, so the Provider single can read its URLs.
     */
    private val server = MiddlewareServer.start(0)
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("test", 0)
    /**
     * The password is left empty here; login passes both credentials explicitly.
     */
    private val session = CredentialSession(AuthPreferences(prefs, prefs), "demo", "")
    private val moshi = Moshi.Builder().add(Date::class.java, DateAdapter()).add(ColorHexAdapter()).add(CustomAdapters.Factory())
        .add(ForceBooleanAdapter()).add(ForceOptionalBooleanAdapter()).add(RecommendationRowTypeAdapter())
        .add(RecommendationType::class.java, EnumJsonAdapter.create(RecommendationType::class.java).withUnknownFallback(RecommendationType.Unknown))
        .add(KotlinJsonAdapterFactory()).build()

    init {
        startKoin {
            androidContext(app)
            // The test module adds the objects these tests need on top of the app's two modules;
            // its get() calls resolve from the combined graph.
            modules(dataModule, appModule, module {
                single { moshi }
                single<Session> { session }
                single { ConnectivityObserver(null, "", null) }
                single { SmsRepository("", 1, 1, get(), Dispatchers.IO) }
                single { Provider(mwUrl = server.mwUrl(), portalId = 1, smsUrl = server.smsUrl(), vendorId = 1) }
                single { NotificationCleaner(get(), Dispatchers.IO) }
                single { SignalEmitter() }
                single { DeviceRepository(InstallationInfoStore(prefs, prefs), get(), Dispatchers.IO) }
                single { EventRepository(get(), get(), get(), Dispatchers.IO) }
                single { EdgeRepository(1, get(), Dispatchers.IO) }
                single { IdBlacklist(null) }
                single { CustomerRepository(1, get(), Dispatchers.IO) }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun params(vararg input: Pair<String, Any?>): WorkerParameters {
        // The executor runs each task at once on the calling thread, so doWork and anything it
        // schedules finish before the call returns.
        val direct = Executor { it.run() }
        // The progress and foreground callbacks throw, so a worker that reports either one fails
        // the test.
        return WorkerParameters(UUID.randomUUID(), workDataOf(*input), emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, direct,
            WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(), { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") })
    }

    /** Delivers a push and returns what FcmService emits on the SignalEmitter. */
    private fun push(vararg data: Pair<String, String>): Notification = runBlocking {
        val emitter = get<SignalEmitter>()
        // The collector starts on Dispatchers.Default and waits for the first event.
        val next = async(Dispatchers.Default) { emitter.eventsFlow.first() }
        // Waiting until the flow has a subscriber makes sure the push cannot emit before the
        // collector is listening.
        emitter.events.subscriptionCount.first { it > 0 }
        FcmService().onMessageReceived(RemoteMessage(bundleOf(*data)))
        next.await()
    }

    private suspend fun login() {
        session.setToken(get<SmsRepository>().login("demo", "demo1234").token)
        // The profile with id 1 is set next to the token for the calls that need a current
        // profile.
        session.setProfile(Profile(id = 1, image = "", name = "Main"))
    }

    private fun stored() = runBlocking { get<NotificationDao>().getAll() }

    @Test
    fun messagePushIsStoredThenEmitted() {
        // A type "1" push carries its title, a localisation key and one argument;
        // message_loc_arg_1 must end up in messageArgs, and the push must also be stored.
        val shown = push("type" to "1", "title" to "Hello", "message_loc_key" to "msg", "message_loc_arg_1" to "a")
        assertEquals(listOf("a"), shown.messageArgs)
        assertEquals(listOf("Hello"), stored().map { it.title })
    }

    @Test
    fun otherPushesAreOnlyEmitted() {
        // A type "5" push: channelsId and duration are parsed into channelId and duration as
        // longs, and nothing is stored.
        val shown = push("type" to "5", "channelsId" to "7", "duration" to "3")
        assertEquals(7L, shown.channelId)
        assertEquals(3L, shown.duration) // seconds, as the players read it
        assertTrue(stored().isEmpty())
    }

    @Test
    fun fingerprintPushShowsTheCustomersMessage() {
        runBlocking { login() }
        // The first account's message is changed under the server's lock, and that text must come
        // back in the fingerprint push.
        synchronized(server) { (server.data()["accounts"] as List<*>).filterIsInstance<MutableMap<String, Any>>()[0]["message"] = "Box 42" }
        assertEquals("Box 42", push("type" to "8").message)
    }

    @Test
    fun pushTokenIsRegisteredOnceLoggedIn() = runBlocking {
        val worker = RegisterFirebaseIdWorker(app, params("token" to "push-token-1"))
        // Before login the worker asks for a retry; after login the same worker succeeds.
        assertEquals(Result.retry(), worker.doWork())
        login()
        assertEquals(Result.success(), worker.doWork())
        // The server must hold exactly one device, with the token given in the input data.
        assertEquals(listOf("push-token-1"), server.devices().values.map { it["fcmToken"] })
    }

    @Test
    fun oldEventsAndNotificationsAreDeleted() = runBlocking {
        // A day is 86,400,000 ms; for example daysAgo(31) is the current time minus 2,678,400,000
        // ms.
        fun daysAgo(days: Int) = Date(System.currentTimeMillis() - days * 86_400_000L)
        fun event(id: Long, days: Int) = Event(null, null, null, 1, null, null, daysAgo(days), null, null, null, null, null, null,
            null, null, id, null, null, null, daysAgo(days + 1), null, "e$id")
        fun note(days: Int) = Notification(0, null, daysAgo(days), null, null, null, null, true, false, false, null, null,
            emptyList<String>(), null, null, emptyList<String>(), null, "n$days", emptyList<String>(), null, 1)
        // Event 1 is dated 31 days back and event 2 29 days back; only event 1 must be deleted, so
        // the event cutoff lies between the two.
        get<EventDao>().insertAll(listOf(event(1, 31), event(2, 29)))
        // Likewise only the 8-day-old notification must be deleted while the 6-day-old one stays.
        get<NotificationDao>().insertAll(listOf(note(8), note(6)))
        assertEquals(Result.success(), DeleteOldDatabaseItemsWorker(app, params()).doWork())
        assertNull(get<EventDao>().getEvent(1))
        assertNotNull(get<EventDao>().getEvent(2))
        assertEquals(listOf("n6"), stored().map { it.title })
    }

    @Test
    fun preferredEdgesAreOrderedByResponseTime() = runBlocking {
        // The local HttpServer delays every reply by 300 ms before sending 204 with no body.
        val slow = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        slow.createContext("/") { Thread.sleep(300); it.sendResponseHeaders(204, -1); it.close() }
        slow.start()
        synchronized(server) {
            // Edge 1 answers slowly, edge 2 has no url and edge 3 points at a local port the test
            // expects to fail.
            server.data()["edges"] = listOf(mapOf("id" to 1L, "name" to "slow", "url" to "http://127.0.0.1:${slow.address.port}/"),
                mapOf("id" to 2L, "name" to "fast"), mapOf("id" to 3L, "name" to "down", "url" to "http://127.0.0.1:1/"))
        }
        assertEquals(Result.success(), PreferredEdgeWorker(app, params()).doWork())
        // The slow server is stopped only after the worker has finished probing it.
        slow.stop(0)
        // The expected outcome: edges 2 then 1 in ids, ordered by response time, and edge 3 alone
        // in extraIds.
        assertEquals(listOf(2L, 1L), get<IdBlacklist>().ids)
        assertEquals(setOf(3L), get<IdBlacklist>().extraIds)
    }

    @Test
    fun audioTrackChangeIsReported() = runBlocking {
        login()
        // channel_id is passed as a Long in the worker's input data.
        val worker = AudioTextTrackChangedWorker(app, params("track_type" to "audio", "language" to "fr", "channel_id" to 4L))
        assertEquals(Result.success(), worker.doWork())
        val body = server.lastBody("mw/public/profile/eventAudioChange") as Map<*, *>
        // channels_id is compared through Number.toLong, so the check holds whatever numeric type
        // the recorded body uses.
        assertEquals(listOf("fr", 4L), listOf(body["language"], (body["channels_id"] as Number).toLong()))
    }
}
