package app.misc

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import app.model.AppSection
import app.network.api.SubscribedAppsApi
import app.repository.LauncherAppRepository
import app.viewmodels.RowListViewModel
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The apps screen's job: its view model lists the installed leanback apps the customer subscribed to. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MiscSliceTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun leanbackApp(pkg: String, label: String) = ResolveInfo().apply {
        activityInfo = ActivityInfo().apply {
            packageName = pkg; name = "$pkg.Main"; nonLocalizedLabel = label
            applicationInfo = ApplicationInfo().apply { packageName = pkg; category = ApplicationInfo.CATEGORY_VIDEO }
        }
    }

    @Test
    fun appsViewModelListsTheSubscribedApps() {
        val query = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
        listOf("com.example.weather" to "Weather", "com.example.radioplayer" to "Radio", "com.example.other" to "Other")
            .forEach { (pkg, label) -> shadowOf(app.packageManager).addResolveInfoForIntent(query, leanbackApp(pkg, label)) }
        val api = object : SubscribedAppsApi {
            override suspend fun getSubscribedApps() = listOf("com.example.weather", "com.example.radioplayer", "com.example.games")
        }
        val vm = RowListViewModel(false, LauncherAppRepository(app, { api }, Dispatchers.IO), Dispatchers.IO)
        vm.actions.trySend(RowListViewModel.Action.RefreshAction)
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!vm.state.value.isProgressBarVisible) return@repeat
            Thread.sleep(20)
        }
        val rows = vm.state.value.rows.value
        assertEquals(listOf(AppSection.Type.MyApps), rows.map { it.type })
        assertEquals(listOf("Radio", "Weather"), rows.single().apps.map { it.label })
    }
}
