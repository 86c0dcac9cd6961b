/*
 * Boots the process: starts Firebase and release logging, restores the stored provider and builds
 * the Koin graph around it, then tracks foreground and background, launches a startup task, sets
 * the image loader and reorganizes background work. Koin must be started before any get() call, so
 * setupKoin runs before the lifecycle observer is added and before the realm check reads
 * SharedPreferences from the container. The observer and onTerminate also resolve their
 * dependencies from that same graph.
 */
package eu.obvano.tv

import android.app.Application
import android.media.MediaPlayer
import android.content.SharedPreferences
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.auth.ConnectivityObserver
import app.auth.ProviderStorage
import app.auth.ReleaseLogTree
import app.di.appModule
import app.di.dataModule
import app.di.featureModule
import app.di.mainActivityUiModule
import app.di.playerModule
import app.di.preferencesModule
import app.di.servicesModule
import app.di.viewModelModule
import app.player.AmlogicSubtitleController
import app.player.MarlinRuntime
import app.tvui.AppShared
import coil.Coil
import coil.ImageLoader
import coil.ImageLoaderFactory
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import eu.obvano.data.model.Provider
import eu.obvano.data.utils.DeleteOldDatabaseItemsWorker
import eu.obvano.data.utils.DeleteRealmFilesWorker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.core.module.Module
import org.koin.dsl.module
import timber.log.Timber

open class MainApp : Application() {

    // Time the app went to the background, 0 while it is in the foreground
    private var backgroundSince: Long = 0

    private val appScope = CoroutineScope(Dispatchers.Main)

    /**
     * Observes the whole process through ProcessLifecycleOwner rather than a single activity, so
     * onStart and onStop fire once when the first screen appears and after the last one leaves.
     * The connectivity callback is therefore registered only while the app is visible.
     */
    private val appLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {}
        override fun onResume(owner: LifecycleOwner) {}
        override fun onPause(owner: LifecycleOwner) {}
        override fun onDestroy(owner: LifecycleOwner) {}

        override fun onStart(owner: LifecycleOwner) {
            Timber.d("onAppStart()")
            backgroundSince = 0L

            connectivityObserver().registerCallback()
        }

        override fun onStop(owner: LifecycleOwner) {
            Timber.d("onAppStop()")
            backgroundSince = System.currentTimeMillis()

            connectivityObserver().unregisterCallback()
        }

        // Resolved from Koin on every call instead of being cached, so register and unregister
        // reach the same instance only if ConnectivityObserver is bound as a single.
        private fun connectivityObserver() = get<ConnectivityObserver>()
    }

    /**
     * startKoin may run only once per process; a second call would throw because a global Koin
     * instance already exists.
     */
    private fun setupKoin(provider: Provider?) {
        startKoin {
            androidLogger(Level.NONE)
            androidContext(this@MainApp)

            val list = buildList<Module> {
                // With no stored provider, the graph gets no Provider definition at all, not a
                // null binding.
                if (provider != null) {
                    add(module { single { provider } })
                }
                add(dataModule)
                add(preferencesModule)
                add(servicesModule)
                add(featureModule)
                add(appModule)
                add(playerModule)
                add(viewModelModule)
                add(mainActivityUiModule)
            }

            modules(list)
        }
    }

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)

        Timber.plant(ReleaseLogTree())

        val providerPreferences = getSharedPreferences("provider", MODE_PRIVATE)
        val providerStorage = ProviderStorage(providerPreferences)

        // The instance is published before Koin starts, so it is already set when Koin modules are
        // built.
        val shared = AppShared(this, providerStorage).also {
            AppShared.instance = it
        }

        setupKoin(shared.activeProvider.value)

        // The controller returned here, which may be null, is released immediately and not kept.
        AmlogicSubtitleController.create(MediaPlayer())?.release()

        Firebase.analytics.setAnalyticsCollectionEnabled(true)

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        Firebase.messaging.setDeliveryMetricsExportToBigQuery(true)

        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)

        // launch returns at once, so onCreate continues while StartupTask runs on the main
        // dispatcher.
        appScope.launch { StartupTask(this@MainApp).run() }

        Coil.setImageLoader(ImageLoaderFactory { ImageLoader.Builder(this).build() })

        val workManager = WorkManager.getInstance(this)

        // Because this unique work is cancelled first, the KEEP enqueue below always schedules a
        // fresh request instead of keeping a pending one.
        workManager.cancelUniqueWork("delete_realm_files")
        workManager.cancelUniqueWork("preferredEdgeWork")
        workManager.cancelUniqueWork("register_firebase_id")
        workManager.cancelAllWorkByTag("eu.obvano.tv.utils.AudioTextTrackChangedWorker")
        workManager.cancelAllWorkByTag("eu.obvano.data.utils.ClearCacheWorker")

        // The flag defaults to false, so the deletion is scheduled on every launch until something
        // stores true under this key.
        if (!get<SharedPreferences>().getBoolean("is_realm_files_cleaned", false)) {
            val inputData = Data.Builder()
                .putString("realm_file_name", "default.realm")
                .build()

            val deleteRealmFilesWorkRequest =
                OneTimeWorkRequestBuilder<DeleteRealmFilesWorker>()
                    .setInputData(inputData)
                    .build()

            WorkManager.getInstance(this).enqueueUniqueWork(
                "delete_realm_files",
                ExistingWorkPolicy.KEEP,
                deleteRealmFilesWorkRequest
            )
        }

        // KEEP leaves an existing schedule unchanged, so repeated launches do not reset the
        // one-day period.
        val deleteOldDatabaseItemsRequest = PeriodicWorkRequestBuilder<DeleteOldDatabaseItemsWorker>(1, TimeUnit.DAYS).build()
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "delete_old_database_items",
            ExistingPeriodicWorkPolicy.KEEP,
            deleteOldDatabaseItemsRequest
        )
    }

    /**
     * Android calls onTerminate only in emulated processes, so on real devices this release step
     * does not run.
     */
    override fun onTerminate() {
        super.onTerminate()

        get<MarlinRuntime>().release()
    }
}
