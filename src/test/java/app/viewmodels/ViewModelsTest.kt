package app.viewmodels

import android.os.Looper
import androidx.room.Room
import app.home.ListItem
import app.model.Notification
import app.repository.NotificationCleaner
import app.repository.insert
import eu.obvano.data.database.AppDatabase
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The view models on the repositories, the middleware ones against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ViewModelsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()

    /** Runs the main looper until the view model's state satisfies [done]. */
    private fun <S> ReactorViewModel<*, *, S>.await(done: (S) -> Boolean): S {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done(state)) return state
            Thread.sleep(20)
        }
        fail("state never reached: $state")
        throw AssertionError()
    }

    @After
    fun tearDown() = db.close()

    @Test
    fun notificationsAreGroupedThenDismissed() {
        val cleaner = NotificationCleaner(db.notificationDao(), Dispatchers.IO)
        runBlocking {
            cleaner.insert(Notification(0, null, Date(0), null, null, null, null, true, false, false, null, "Hello",
                emptyList<String>(), null, null, emptyList<String>(), null, "Title", emptyList<String>(), null, 1))
        }
        val vm = NotificationsViewModel(cleaner, Dispatchers.IO)
        vm.actions.trySend(NotificationsViewModel.Action.LoadNotifications)
        val items = vm.await { it.notifications.value.isNotEmpty() }.notifications.value
        assertTrue(items[0] is ListItem.DateHeader)
        assertEquals(ListItem.Footer, items.last())
        val id = (items[1] as ListItem.NotificationItem).notification.notificationId
        vm.actions.trySend(NotificationsViewModel.Action.DismissNotificationWithId(id))
        assertTrue(vm.await { it.isNoNotificationsTextViewVisible }.notifications.value.isEmpty())
    }
}
