package eu.obvano.tv.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.auth.IdBlacklist
import app.auth.SignalEmitter
import app.binding.NotificationFragmentBinding
import app.main.coroutines.ActivityLogger
import app.main.coroutines.MainActivityFinishListener
import app.main.coroutines.MainActivityRequestListener
import app.main.coroutines.MainActivityResetListener
import app.main.coroutines.MainActivityUi
import app.main.coroutines.bindNotificationDispatcher
import app.main.coroutines.getNavController
import app.tvui.AppShared
import app.viewmodels.AppViewModel
import app.viewmodels.LoginState
import eu.obvano.tv.views.NotificationView
import eu.obvano.tv.views.ProviderTintedProgressBar
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import mg.izytv.izytv.R
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The launcher activity. It hosts the navigation graph of each login state (through
 * [MainActivityUi], UiBinder's bindUi), shows pushed messages and acts on the others, and hands
 * the start-up screens' results to [AppViewModel]. A deep link the activity is opened with waits
 * in [pendingUri] until the user is logged in.
 */
class MainActivity : FragmentActivity(R.layout.activity_main) {

    /**
     * Resolved through Koin and scoped to this activity. Its loginState drives the shared session
     * state and decides whether a deep link opens.
     */
    val viewModel: AppViewModel by viewModel()

    /**
     * Set first thing in onCreate. start() and onNewIntent read its nav host.
     */
    lateinit var binding: NotificationFragmentBinding

    val logger = ActivityLogger

    /** Where FcmService's pushes arrive. */
    val notificationDispatcher: SignalEmitter by inject()

    /** Schedules the preferred-edge measurement and forgets failed edges. */
    val workScheduler: IdBlacklist by inject()

    /**
     * Only the latest link that could not open is kept; each new one overwrites it.
     */
    var pendingUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The constructor's layout is set inside super.onCreate, so these views can be found only
        // after that call.
        binding = NotificationFragmentBinding(
            findViewById<View>(R.id.main_root) as FrameLayout,
            findViewById<View>(R.id.nav_host_fragment_container_view) as FragmentContainerView,
            findViewById<View>(R.id.notification_view) as NotificationView,
            findViewById<View>(R.id.progress_bar) as ProviderTintedProgressBar,
        )
        // Null when the launch intent carries no data.
        pendingUri = intent?.data

        // Nothing works without a provider (its middleware serves every screen): with none stored
        // yet, MultivendorProviderActivity finds this device's by its MAC address first. Once it is
        // chosen, this activity (single task) comes back to the front, closing that screen.
        if (AppShared.shared.provider.value == null) {
            startActivity(Intent(this, MultivendorProviderActivity::class.java))
            // This lifecycleScope coroutine is cancelled if the activity is destroyed while
            // waiting, so start() then never runs.
            lifecycleScope.launch {
                AppShared.shared.provider.first { it != null }
                startActivity(Intent(this@MainActivity, MainActivity::class.java))
                start()
            }
            // Returning keeps start() from running before a provider exists, and from running
            // twice.
            return
        }
        start()
    }

    /**
     * Runs once per onCreate, and only with a provider set. It starts mirroring the login state,
     * binds the UI and the push handling, then registers the screens' result listeners.
     */
    private fun start() {
        lifecycleScope.launch {
            // Collection stops when the activity stops and starts again on return, so the shared
            // state is updated only while the activity is started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loginState.collect { state ->
                    AppShared.shared.sessionState.value = state
                    // Any state other than LoggedIn clears the current user to null.
                    AppShared.shared.currentUser.value = (state as? LoginState.LoggedIn)?.profile
                }
            }
        }
        // With no MainActivityUi defined in Koin, nothing is bound here.
        getKoin().getOrNull<MainActivityUi>()?.let { ui -> lifecycleScope.launch { ui.bind(this@MainActivity) } }
        lifecycleScope.launch { bindNotificationDispatcher() }

        // The screens post their results on the nav host's child fragment manager.
        val results = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container_view)!!.childFragmentManager
        // These listeners are tied to this activity's lifecycle: results arrive while it is
        // started, and the listeners go away when it is destroyed. The number given with each
        // listener selects the action its class takes, and several keys share one class with
        // different numbers.
        results.setFragmentResultListener("AccountFragment.onNavigateToLogin", this, MainActivityResetListener(this, 1))
        results.setFragmentResultListener("ExitConfirmationFragment.onExitConfirmed", this, MainActivityFinishListener(this, 0))
        results.setFragmentResultListener("IncorrectDateTimeFragment.onSkip", this, MainActivityResetListener(this, 3))
        results.setFragmentResultListener("IncorrectDateTimeFragment.onTryAgain", this, MainActivityFinishListener(this, 1))
        results.setFragmentResultListener("LoginFragment.onLoggedIn", this, MainActivityRequestListener(this, 1))
        results.setFragmentResultListener("LoginFragment.onSkip", this, MainActivityRequestListener(this, 0))
        results.setFragmentResultListener("LogoutConfirmationFragment.onLogoutConfirmed", this, MainActivityFinishListener(this, 4))
        results.setFragmentResultListener("NoInternetFragment.onSkip", this, MainActivityResetListener(this, 4))
        results.setFragmentResultListener("NoInternetFragment.onTryAgain", this, MainActivityFinishListener(this, 2))
        results.setFragmentResultListener("PinFragment.onPinCorrect", this, MainActivityFinishListener(this, 3))
        results.setFragmentResultListener("ProfileSelectionFragment.onProfileSelected", this, MainActivityRequestListener(this, 2))
        // The provider found by name is stored (as the provider screen by MAC stores its own), then the app reloads.
        results.setFragmentResultListener("ProviderFragment.onProviderChanged", this) { key, bundle ->
            AppShared.shared.selectProvider(bundle.getParcelable("provider") ?: AppShared.shared.provider.value)
            // A bundle without a provider re-selects the current one. Either way the reload is the
            // same reset that listener 2 performs.
            MainActivityResetListener(this, 2).onFragmentResult(key, bundle)
        }
        results.setFragmentResultListener("SessionErrorFragment.onLogOut", this, MainActivityResetListener(this, 0))
        results.setFragmentResultListener("SessionErrorFragment.onSkip", this, MainActivityResetListener(this, 5))
        results.setFragmentResultListener("SessionErrorFragment.onTryAgain", this, MainActivityRequestListener(this, 3))
    }

    /** A deep link that arrives while logged in opens at once; otherwise it waits for the login. */
    override fun onNewIntent(intent: Intent?) {
        // Calling super first keeps the activity's normal intent handling.
        super.onNewIntent(intent)
        // An intent without data leaves pendingUri unchanged.
        val uri = intent?.data ?: return
        val navController = binding.navHostFragmentContainerView.getNavController()
        // A link opens at once only when both hold. A logged-in user whose current graph lacks the
        // link also gets it stored instead.
        if (viewModel.loginState.value is LoginState.LoggedIn && navController.graph.hasDeepLink(uri)) {
            navController.navigate(uri)
        } else {
            pendingUri = uri
        }
    }
}
