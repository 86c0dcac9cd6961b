/*
 * Runs the whole app under Robolectric on a landscape television configuration with native
 * drawing, and reports what it shows instead of asserting anything. The start property picks one
 * of three paths. Each path builds its screens, drives the main looper for a set time or until a
 * condition holds, and prints routes and the focused view. Each then writes a PNG of the final
 * window. Activities and the middleware server are torn down in finally blocks, so the fixed
 * settings port is freed for the next run.
 */
package eu.obvano.tv

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.fragments.MainFragment
import eu.obvano.tv.fragments.AppsFragment
import mg.izytv.izytv.R
import androidx.test.platform.app.InstrumentationRegistry
import app.tvui.AppShared
import eu.obvano.tv.activities.MultivendorProviderActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start (README "Start"), not a test: `mvn -B -q test -Dtest=AppRun` runs MainApp and
 * MainActivity under Robolectric, with the middleware stand-in on 8085 as on a first start, prints
 * each screen it reaches for 30 s and saves the last one as target/start-screen.png.
 * `-Dstart=provider` starts MultivendorProviderActivity alone instead, until it has chosen a provider;
 * `-Dstart=apps` logs in and opens the Apps screen (a launcher flavour's).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class, qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRun {
    @Test
    fun start() {
        // Any other value, including no property at all, starts the full app.
        when (System.getProperty("start")) {
            "provider" -> startProviderScreen()
            "apps" -> startApps()
            else -> startApp()
        }
    }

    private fun startApp() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false) // a TV: no touch screen, the D-pad moves a focus
        val app = AppStart(fresh = true)
        try {
            var shown: String? = null
            // The block always returns false, so await runs the full 30 s. The loop only reports
            // the screens and keeps the looper moving.
            app.await(30) {
                // While a provider screen exists and AppShared has no provider yet, that screen is
                // in front. Once a provider is chosen, the main activity is.
                val front = app.providerScreen?.get()?.takeIf { AppShared.shared.provider.value == null } ?: app.activity
                // nav's !! and cast throw when the activity has no navigation host view;
                // runCatching turns that into the text null instead of ending the run.
                val route = front.javaClass.simpleName + " " + runCatching { app.nav(front).currentDestination?.route }.getOrNull()
                // A route is printed only when it changes, so each screen appears once per visit.
                if (route != shown) println("screen: " + route.also { shown = it })
                // The call is made only while the main activity lacks focus, not on every 20 ms
                // pass.
                if (front == app.activity && !front.hasWindowFocus()) app.main.windowFocusChanged(true) // the window in front has the focus
                // await's own idle runs only the tasks already due. idleFor also moves the
                // looper's clock, so delayed tasks fall due at about the pace of real time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // the screens' clock keeps time with the run's
                false
            }
            println("focus: " + app.activity.window.decorView.findFocus())
            screenshot(app.activity)
        } finally {
            app.close()
        }
    }

    /**
     * `-Dstart=apps`, for a launcher flavour (`-Dapp.flavor=AospLauncher`): this device holds three TV
     * apps (two of them in the demo account's subscription); logs in as demo, profile Main, opens
     * the main menu's Apps and, once its rows have loaded, moves the focus to them (the menu closes).
     */
    private fun startApps() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        // stage runs before MainActivity is built, so the removal is in place for the app's first
        // request.
        val app = AppStart(fresh = true) { it.data().remove("startupChannel") } // the main menu, not the player, once logged in
        try {
            // Each of the three packages gets a ResolveInfo for the leanback launcher intent, so
            // the package manager lists it as a launchable TV app. Its label is the part of the
            // name after the last dot.
            val launchable = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
            for (pkg in listOf("com.example.weather", "com.example.games", "com.example.other"))
                shadowOf(app.activity.packageManager).addResolveInfoForIntent(launchable, ResolveInfo().apply {
                    activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main"; nonLocalizedLabel = pkg.substringAfterLast('.')
                        applicationInfo = ApplicationInfo().apply { packageName = pkg } } })
            println("screen: " + app.logIn("main"))
            val main = app.current() as MainFragment
            app.await { main.viewModel.sections.value.isNotEmpty() }
            println("menu: " + main.viewModel.sections.value.map { it.id })
            // Apps lives in MainFragment's own menu navigation host, not the activity's, so
            // navigation goes through that child host.
            val host = main.childFragmentManager.findFragmentById(R.id.menuNavHostFragment) as NavHostFragment
            host.navController.navigate("apps")
            // The cast and the size both throw until the Apps fragment and its rows exist, and
            // await counts those throws as not yet done.
            app.await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // until the Apps rows have loaded
                (host.childFragmentManager.primaryNavigationFragment as AppsFragment).rowsFragment.rowsAdapter.value.size() > 0 }
            println("screen: " + host.childFragmentManager.primaryNavigationFragment?.javaClass?.simpleName)
            main.focusContent() // as a user's OK on the menu's entry does: the menu closes
            // Three seconds of looper time let the menu finish closing before the focus is printed
            // and the screen captured.
            app.await(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); false }
            println("focus: " + app.activity.window.decorView.findFocus())
            screenshot(app.activity)
        } finally {
            app.close()
        }
    }

    private fun startProviderScreen() {
        val server = AppStart.startOnSettingsPort()
        AppStart.registerDevice(server)
        val screen = Robolectric.buildActivity(MultivendorProviderActivity::class.java).setup()
        try {
            val end = System.currentTimeMillis() + 30_000
            // The loop ends when AppShared holds a provider or after 30,000 ms. Either way the
            // screen is captured.
            while (AppShared.shared.provider.value == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            println("provider: " + AppShared.shared.provider.value)
            screenshot(screen.get())
        } finally {
            screen.pause().stop().destroy()
            server.stop()
        }
    }

    /**
     * runCatching keeps a failed capture from failing the run; the error is printed instead.
     */
    private fun screenshot(activity: Activity) = runCatching {
        val view = activity.window.decorView
        // createBitmap rejects a zero width or height, so a view with no size still gets a 1 × 1
        // bitmap.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, so a missing target folder ends in the
        // printed failure.
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/start-screen.png")
    }.onFailure { println("no screenshot: $it") }
}
