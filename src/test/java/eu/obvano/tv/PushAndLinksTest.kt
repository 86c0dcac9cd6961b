/*
 * Drives the app started and logged in through AppStart against a MiddlewareServer, then feeds it
 * push messages, background work and deep links and checks where it ends up. Pushes go through a
 * created FcmService on a thread of their own. Queued WorkManager jobs are started by hand inside
 * runningWork. Deep links arrive as VIEW intents on the main activity. Results are read from the
 * navigation back stack, from the app's own Koin objects (Room DAOs, IdBlacklist, preferences) and
 * from the server's call counts and request bodies. LeftoversApp seeds files, database rows and a
 * stored provider before MainApp starts, so that one test can check the start's cleanup.
 */
package eu.obvano.tv

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.view.KeyEvent.*
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.room.Room
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.impl.StartStopToken
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.WorkManagerImpl
import app.auth.ConnectivityObserver
import app.auth.IdBlacklist
import app.auth.ProviderStorage
import app.epg.EventDao
import app.epg.NotificationDao
import app.model.Event
import app.model.Notification
import com.google.firebase.messaging.RemoteMessage
import eu.obvano.data.database.AppDatabase
import eu.obvano.data.model.Provider
import eu.obvano.data.utils.ClearCacheWorker
import app.fragments.TrackSelectionStep
import app.fragments.VodPlayerFragment
import eu.obvano.tv.activities.MainActivity
import eu.obvano.tv.utils.FcmService
import java.io.File
import java.util.Date
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import middleware.MiddlewareServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.get
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * A box updated from an older version: realm files and an old event and notification are left on it
 * when the program starts (with a provider stored before).
 */
class LeftoversApp : MainApp() {
    /**
     * The order matters: everything is written before super.onCreate, so the app's start finds it
     * already there. The Koin lookup of ConnectivityObserver follows super.onCreate.
     */
    override fun onCreate() {
        // The two realm-named files are expected to be gone after the start and "kept.db" to
        // remain, so the cleanup must go by name and not clear the whole directory.
        listOf("default.realm", "default.realm.lock", "kept.db").forEach { File(filesDir, it).writeText("x") }
        // The literal is a Long, so the product is computed in Long: 31 days gives 2_678_400_000
        // ms, which is more than Int can hold.
        fun daysAgo(days: Int) = Date(System.currentTimeMillis() - days * 86_400_000L)
        // The event's first date is days ago and the second is one day earlier. The test below
        // expects event 1 (31 days) to be deleted and event 2 (29 days) to be kept.
        fun event(id: Long, days: Int) = Event(null, null, null, 1, null, null, daysAgo(days), null, null, null, null, null, null,
            null, null, id, null, null, null, daysAgo(days + 1), null, "e$id")
        // The notification is dated days ago and titled "n$days". Of n8 and n6, the test expects
        // only n6 to survive the start.
        fun note(days: Int) = Notification(0, null, daysAgo(days), null, null, null, null, true, false, false, null, null,
            emptyList<String>(), null, null, emptyList<String>(), null, "n$days", emptyList<String>(), null, 1)
        // The database is built on the same name, and runBlocking waits for both inserts. It is
        // then closed, so this connection is gone before the app's start.
        Room.databaseBuilder(this, AppDatabase::class.java, "database").build().run {
            runBlocking { eventDao().insertAll(listOf(event(1, 31), event(2, 29))); notificationDao().insertAll(listOf(note(8), note(6))) }
            close()
        }
        // A provider is stored before the start, so the start takes the "provider stored before"
        // path that the class comment describes.
        ProviderStorage(getSharedPreferences("provider", MODE_PRIVATE)).setProvider(Provider(name = "old", mwUrl = "http://127.0.0.1:1/", smsUrl = "http://127.0.0.1:1/", portalId = 1, vendorId = 1))
        // a WorkManager of this start's own (WorkManager.initialize keeps the first test's instance)
        val config = Configuration.Builder().build()
        // setDelegate replaces the instance that WorkManagerImpl.getInstance returns. It is set
        // before super.onCreate, so work enqueued during the start lands in this instance and
        // runningWork finds it there.
        WorkManagerImpl.setDelegate(WorkManagerImpl(this, config, WorkManagerTaskExecutor(config.taskExecutor)))
        super.onCreate()
        // Marks the network as up for the app.
        get<ConnectivityObserver>().setConnected(true)
        // Uncaught exceptions from any thread are printed and collected in TestApp.crashes, which
        // several tests assert to be empty.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace(); TestApp.crashes += e }
    }

    /**
     * stopKoin runs after super.onTerminate and clears the global Koin context for the next test's
     * application.
     */
    override fun onTerminate() {
        super.onTerminate()
        stopKoin()
    }
}

/** Push messages, background work and deep links, with the program started and logged in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class PushAndLinksTest {
    /**
     * Each test assigns this, either through atMain or directly, and tearDown closes it.
     */
    private lateinit var app: AppStart
    /**
     * Only the deep-link-before-login test sets this. It stays null elsewhere, so tearDown skips
     * it.
     */
    private var linked: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        // runCatching keeps a failure while tearing down this second activity from skipping
        // app.close.
        linked?.let { runCatching { it.pause().stop().destroy() } }
        app.close()
    }

    /**
     * The tv_player route pattern with its placeholders, as the navigation graph reports it and
     * awaitRoute compares it.
     */
    private val live = "tv_player/{channel_id}?date={date}&ignore_follow={ignore_follow}"

    /**
     * Resolves by the reified type from the global Koin context, so the tests read the same
     * objects the app uses.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /**
     * The default stage drops "startupChannel" from the server's data, so logging in ends at
     * "main" instead of playing a channel (compare startupChannelIsPlayedOnceLoggedIn).
     */
    private fun atMain(stage: (MiddlewareServer) -> Unit = { it.data().remove("startupChannel") }) {
        app = AppStart(stage = stage)
        assertEquals("main", app.logIn("main"))
    }

    /** Delivers a push as Firebase does: to the created service, on a thread of its own. */
    private fun push(vararg data: Pair<String, String>) {
        // create() runs the service's onCreate before it gets the message.
        val service = Robolectric.buildService(FcmService::class.java).create().get()
        // RemoteMessage reads its data from the bundle, so each pair becomes a key and value of
        // the message, for example "type" to "1".
        val delivery = thread { service.onMessageReceived(RemoteMessage(bundleOf(*data))) }
        // The test fails if the delivery thread is still alive when await gives up.
        assertTrue(app.await { !delivery.isAlive })
    }

    /**
     * Runs the main looper until [done] holds, starting the enqueued work on the way as WorkManager's
     * in-process scheduler would (under Robolectric it leaves the work queued).
     */
    private fun runningWork(done: () -> Boolean): Boolean = app.await {
        // The instance is looked up on every pass, so it is the one LeftoversApp or the app has
        // set.
        val work = WorkManagerImpl.getInstance(app.activity)
        // Only ENQUEUED jobs are started, so work that is running or finished is not started
        // again. The id together with its generation names the exact job run.
        work.getWorkInfos(WorkQuery.Builder.fromStates(listOf(WorkInfo.State.ENQUEUED)).build()).get()
            .forEach { work.startWork(StartStopToken(WorkGenerationalId(it.id.toString(), it.generation))) }
        // done is checked after the starts of this pass, so work that finishes synchronously
        // counts at once.
        done()
    }

    @Test
    fun messagePushIsStoredAndShownAsABanner() {
        atMain()
        // A type "1" push both shows the banner and stores the message, and both are checked
        // below.
        push("type" to "1", "title" to "Match tonight", "subtitle" to "20:00")
        val banner = app.activity.binding.notificationView
        assertEquals("Match tonight", banner.binding.titleText.text.toString())
        assertTrue(banner.isShown)
        assertEquals(listOf("Match tonight"), runBlocking { koin<NotificationDao>().getAll() }.map { it.title })
        assertEquals(emptyList<Throwable>(), TestApp.crashes)
    }

    @Test
    fun rebootNeedsItsPermissionAndReloadSetsTheSessionUpAgain() {
        atMain()
        // The shadow counts reboot calls, so the refusal and the success can be told apart.
        val power = shadowOf(app.activity.getSystemService(PowerManager::class.java))
        // Without the REBOOT permission, a type "3" push leaves timesRebooted at 0.
        push("type" to "3")
        assertEquals(0, power.timesRebooted)
        shadowOf(app.activity.application).grantPermissions(Manifest.permission.REBOOT)
        push("type" to "3")
        assertEquals(1, power.timesRebooted)
        // The count is taken before the type "4" push, so the later comparison proves new
        // getProfiles calls.
        val profiles = app.server.calls("mw/public/profile/getProfiles")
        push("type" to "4") // logged in again with the stored token: the account's profiles are offered anew
        assertEquals("profile_selection", app.awaitRoute("profile_selection"))
        assertTrue(app.server.calls("mw/public/profile/getProfiles") > profiles)
    }

    @Test
    fun channelPushSwitchesToItsChannel() {
        atMain()
        // channelsId "3" ends at the live route with channel_id 3 in its arguments.
        push("type" to "5", "channelsId" to "3")
        assertEquals(live, app.awaitRoute(live))
        assertEquals(3L, app.nav().currentBackStackEntry!!.arguments!!.getLong("channel_id"))
        push("type" to "5", "channelsId" to "4") // already watching live TV: stays
        assertEquals(3L, app.nav().currentBackStackEntry!!.arguments!!.getLong("channel_id"))
    }

    @Test
    fun cachePushesRunTheirClearingWork() {
        atMain()
        // A stored notification is put there first, so the full clear has something to remove.
        push("type" to "1", "title" to "Old news")
        push("type" to "9")
        push("type" to "10")
        push("type" to "7")
        val work = WorkManager.getInstance(app.activity)
        // Types 9, 10 and 7 each enqueue one ClearCacheWorker tagged with its class name. The wait
        // ends when all three have SUCCEEDED.
        assertTrue(runningWork { work.getWorkInfosByTag(ClearCacheWorker::class.java.name).get().count { it.state == WorkInfo.State.SUCCEEDED } == 3 })
        assertEquals(emptyList<Notification>(), runBlocking { koin<NotificationDao>().getAll() }) // the full clear (type 7)
    }

    @Test
    fun newPushTokenIsRegisteredAtTheMiddleware() {
        atMain()
        // onNewToken is called on the test thread, because registering happens in work that
        // runningWork starts.
        Robolectric.buildService(FcmService::class.java).create().get().onNewToken("push-token-2")
        // The wait ends once any device the server knows carries the new fcmToken.
        assertTrue(runningWork { app.server.devices().values.any { it["fcmToken"] == "push-token-2" } })
    }

    @Test
    fun preferredEdgesAreMeasuredOnceLoggedIn() {
        atMain { server ->
            server.data().remove("startupChannel")
            // Edge 1 has a url and edge 2 has none. The assertions below expect edge 2 in ids and
            // edge 1 in extraIds.
            server.data()["edges"] = listOf(mapOf("id" to 1L, "name" to "down", "url" to "http://127.0.0.1:1/"), mapOf("id" to 2L, "name" to "up"))
        }
        val edges = koin<IdBlacklist>()
        assertTrue(runningWork { edges.ids == listOf(2L) && edges.extraIds.isNotEmpty() }) // the two are set one after the other
        assertEquals(setOf(1L), edges.extraIds)
    }

    @Test
    fun subtitlesTurnedOffInTheVodPlayerAreReported() {
        atMain()
        app.main.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("tv://vod/player/3")))
        assertEquals("vod_player/{vod_id}?ignore_follow={ignore_follow}", app.awaitRoute("vod_player/{vod_id}?ignore_follow={ignore_follow}"))
        val player = app.current() as VodPlayerFragment
        // the controls' subtitles button opens this route through ItemClickListener2 (kind 3); this test opens it directly
        player.navController.navigate("track_selection?track_type=Text&vod_id=3")
        var step: TrackSelectionStep? = null
        // The step sits two levels down, inside a child fragment of the player. It is looked up
        // again on each pass until it is resumed.
        assertTrue(app.await { step = player.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<TrackSelectionStep>().firstOrNull(); step?.isResumed == true })
        step!!.onGuidedActionClicked(step!!.actions.first { it.title == "Off" })
        // The wait ends on the last eventSubtitleChange body that has a vods_id.
        assertTrue(runningWork { (app.server.lastBody("mw/public/profile/eventSubtitleChange") as? Map<*, *>)?.get("vods_id") != null })
        val body = app.server.lastBody("mw/public/profile/eventSubtitleChange") as Map<*, *>
        // "Off" is reported as a null language for vods_id 3. The id is read as a Number because
        // the parsed body may hold it as another integer type.
        assertEquals(listOf(null, 3L), listOf(body["language"], (body["vods_id"] as Number).toLong()))
        // Once a track is chosen, the player's inner navigation goes back to its "empty" route.
        assertEquals("empty", player.navController.currentDestination?.route)
    }

    @Test
    @Config(application = LeftoversApp::class)
    fun oldFilesAndItemsAreDeletedAtTheStart() {
        // LeftoversApp, chosen by @Config, has seeded the files and rows. Nobody logs in, because
        // the cleanup runs at the start.
        app = AppStart { it.data().remove("startupChannel") }
        val files = RuntimeEnvironment.getApplication().filesDir
        // Realm file removal is waited for through runningWork, so it is done by queued work.
        assertTrue(runningWork { files.list()!!.none { it.startsWith("default.realm") } })
        assertTrue(File(files, "kept.db").exists())
        // The 8-day-old notification goes and the 6-day-old one stays.
        assertTrue(app.await { runBlocking { koin<NotificationDao>().getAll() }.map { it.title } == listOf("n6") })
        // Event 1 (31 days) is gone and event 2 (29 days) is kept.
        assertEquals(listOf(null, 2L), runBlocking { listOf(koin<EventDao>().getEvent(1), koin<EventDao>().getEvent(2)) }.map { it?.id })
        // The cleanup records in the app's preferences that it has run.
        assertTrue(koin<android.content.SharedPreferences>().getBoolean("is_realm_files_cleaned", false))
    }

    @Test
    fun startupChannelIsPlayedOnceLoggedIn() {
        // The server data is left as it is, so "startupChannel" is present.
        app = AppStart() // the demo account's startup channel: StartupAction.PlayChannel(1)
        assertEquals(live, app.logIn(live))
        assertEquals(1L, app.nav().currentBackStackEntry!!.arguments!!.getLong("channel_id"))
    }

    @Test
    fun deepLinkBeforeLoginOpensOnceLoggedIn() {
        app = AppStart { it.data().remove("startupChannel") }
        // The first activity is torn down, so the linked activity is the only MainActivity.
        app.main.pause().stop().destroy()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("tv://vod/detail/2"))
        // The VIEW intent arrives with the activity's creation, before login. The controller is
        // kept in linked so that tearDown destroys it.
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { linked = it }.get()
        // host names the activity whose login is carried out and whose navigation is watched.
        assertEquals("vod_detail/{vod_id}?is_transparent={is_transparent}", app.logIn("vod_detail/{vod_id}?is_transparent={is_transparent}", host = activity))
        assertEquals(2L, app.nav(activity).currentBackStackEntry!!.arguments!!.getLong("vod_id"))
    }

    @Test
    fun deepLinkWhileLoggedInOpensAtOnce() {
        atMain()
        // A link whose path is not known leaves the app on "main".
        app.main.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1:8085/nowhere/1")))
        assertEquals("main", app.awaitRoute("main"))
        // genre/vod/13 opens the VOD genre route with genre_id 13.
        app.main.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1:8085/genre/vod/13")))
        assertEquals("vod/{genre_id}", app.awaitRoute("vod/{genre_id}"))
        assertEquals(13L, app.nav().currentBackStackEntry!!.arguments!!.getLong("genre_id"))
    }
}
