/*
 * Stores two notifications through NotificationCleaner in an in-memory database, then shows
 * NotificationsFragment in an activity that is created, started and resumed but never made
 * visible. The test waits until its DiffedObjectAdapter holds four entries with ListItem.Footer
 * last. Clicking that footer through NotificationsClickListener must delete every stored
 * notification, empty the adapter and show the subtitle text. Koin supplies only the session and
 * the view model, which shares the test's cleaner and so the same DAO.
 */
package eu.obvano.tv.fragments

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.room.Room
import app.auth.CredentialSession
import app.auth.Session
import app.fragments.NotificationsClickListener
import app.tvui.AuthPreferences
import app.home.ListItem
import app.model.Notification
import app.repository.NotificationCleaner
import app.repository.insert
import app.tvui.DiffedObjectAdapter
import app.viewmodels.NotificationsViewModel
import com.google.firebase.FirebaseApp
import eu.obvano.data.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import mg.izytv.izytv.R
import org.junit.After
import org.junit.Assert.*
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
import java.util.Date

/** The notifications centre screen on its view model and the stored notifications. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class YtdispSliceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
    /**
     * The test's inserts and the view model both go through this one cleaner, so the screen reads
     * the same rows the test wrote.
     */
    private val cleaner = NotificationCleaner(db.notificationDao(), Dispatchers.IO)

    init {
        FirebaseApp.initializeApp(app)
        val prefs = app.getSharedPreferences("test", 0)
        startKoin {
            modules(module {
                single<Session> { CredentialSession(AuthPreferences(prefs, prefs), "demo", "demo1234") }
                viewModel { NotificationsViewModel(cleaner, Dispatchers.IO) }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        db.close()
    }

    @Test
    fun dismissAllCardDeletesTheStoredNotificationsAndTheListFollows() {
        runBlocking {
            // Both notifications are identical except for their title, "One" and "Two"; the date
            // is fixed at Date(0).
            for (title in listOf("One", "Two")) cleaner.insert(Notification(0, null, Date(0), null, null, null, null, true,
                false, false, null, "Hello", emptyList<String>(), null, null, emptyList<String>(), null, title, emptyList<String>(), null, 1))
        }
        // Not made visible: the grid is not laid out, so the cards (whose "EEE" date pattern the JVM
        // formatter rejects under Robolectric) are never bound; the adapter and texts still follow.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val fragment = NotificationsFragment()
        // commitNow adds the fragment synchronously, so gridFragment and viewBinding can be read
        // right after.
        controller.create().start().resume().get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val adapter = fragment.gridFragment.adapter as DiffedObjectAdapter<*>
        // Two stored notifications must give four adapter entries, and index 3, the last one, must
        // be the footer.
        await { adapter.size() == 4 }
        assertEquals(ListItem.Footer, adapter.get(3))

        // The view holders and row are passed as null, so the listener must act on the item alone.
        NotificationsClickListener(fragment).onItemClicked(null, ListItem.Footer, null, null)
        await { adapter.size() == 0 && fragment.viewBinding.subtitleText.visibility == View.VISIBLE }
        // The database itself must be empty, not only the list on screen.
        assertTrue(runBlocking { db.notificationDao().getAllFlow().first() }.isEmpty())
    }

    /**
     * Idles the main looper and returns once done is true; after 500 passes of 20 ms, about 10
     * seconds, it fails.
     */
    private fun await(done: () -> Boolean) {
        repeat(500) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }
        fail("timed out")
    }
}
