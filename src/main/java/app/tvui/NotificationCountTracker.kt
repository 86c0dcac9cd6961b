/*
 * Watches the notification count of the TV's notification provider through a LoaderManager bound
 * to this object's own lifecycle and view-model store. Each load result starts a reload. The
 * system notifications are read on the settings repository's I/O dispatcher, and the notification
 * DAO's replaceAll then stores them from the main thread. Both repositories come from provider
 * lambdas called at reload time, not at construction.
 */
package app.tvui

import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import app.model.Notification
import app.repository.NotificationCleaner
import app.repository.SystemNotificationLoader
import app.repository.SystemNotificationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Keeps the stored system notifications in step with the TV's notification provider: acts as its
 * own lifecycle owner (always started) and view-model store so a loader on the provider's count can
 * run outside an activity; each count change reloads the system notifications into the database.
 * (NotificationCountTracker.java holds the same start as LoaderManager's code inlined.)
 */
class NotificationCountTracker(
    context: Context,
    @JvmField val repositoryProvider: () -> NotificationCleaner,
    @JvmField val settingsProvider: () -> SystemNotificationRepository,
) : LifecycleOwner, ViewModelStoreOwner {
    @JvmField val coroutineScope = CoroutineScope(Dispatchers.Main)
    /**
     * The state is set to STARTED at once, so LoaderManager starts the loader immediately instead
     * of waiting for a start event that would never come.
     */
    private val lifecycleRegistry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.STARTED }
    override val viewModelStore = ViewModelStore()
    override val lifecycle: Lifecycle get() = lifecycleRegistry

    init {
        // The count is read only when access to the TV's notifications is granted.
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
            // Without the permission no loader is created, so this class never triggers a reload.
            LoaderManager.getInstance(this).initLoader(0, null, NotificationCountLoaderCallbacks(context, this))
        }
    }

    /** Reads the system notifications and replaces the stored ones with them. */
    internal fun reload() = coroutineScope.launch {
        val settings = settingsProvider()
        @Suppress("UNCHECKED_CAST")
        val notifications = withContext(settings.ioDispatcher, SystemNotificationLoader(settings, null) as suspend CoroutineScope.() -> List<Notification>)
        // This runs on coroutineScope's main dispatcher after the I/O load has returned.
        repositoryProvider().notificationDao.replaceAll(notifications)
    }

    /**
     * Runs when the tracker is garbage-collected. It moves the lifecycle to DESTROYED and clears
     * the store, which lets LoaderManager tear down its loader.
     */
    protected fun finalize() {
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        viewModelStore.clear()
    }
}

/** Loads the notification count; the cursor is not read, each result reloads the notifications. */
class NotificationCountLoaderCallbacks(
    private val context: Context,
    private val tracker: NotificationCountTracker,
) : LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * A CursorLoader on the provider's count URI with no projection, selection or sort order. It
     * loads again when the provider reports a change, and each such load delivers a new result.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> = CursorLoader(
        context, Uri.parse("content://com.android.tv.notifications.NotificationContentProvider/notifications/count"), null, null, null, null)

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        // The cursor's content is ignored; the arrival of a result is the trigger. The cursor
        // stays with the loader.
        tracker.reload()
    }

    /**
     * Nothing keeps the cursor, so there is nothing to release.
     */
    override fun onLoaderReset(loader: Loader<Cursor>) {}
}
