/*
 * Supplies MainActivity with small adapters: a pluggable suspending binder for its UI, logging,
 * the push notification stream and its display, and a lookup of a container view's navigation
 * controller.
 */
package app.main.coroutines


import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.auth.SignalEmitter
import app.model.Notification as PushNotification
import eu.obvano.tv.activities.MainActivity
import eu.obvano.tv.views.NotificationView
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

/**
 * What MainActivity shows for each login state: the navigation graphs of the start-up screens and
 * the main graph ([bindUi] in UiBinder.kt). It is looked up in Koin, so MainActivity does not name
 * the screens itself.
 */
fun interface MainActivityUi {
    /**
     * Suspends while the activity's UI is bound; as a fun interface it can be supplied as a
     * lambda.
     */
    suspend fun bind(activity: MainActivity)
}

/** MainActivity's log, on Timber with format arguments. */
object ActivityLogger {
    /**
     * Timber formats the message only when arguments are given.
     */
    fun info(message: String, vararg args: Any?) = Timber.i(message, *args)

    fun warn(message: String, vararg args: Any?) = Timber.w(message, *args)
}

/** The pushes the app receives (FcmService emits them on the SignalEmitter). */
val SignalEmitter.notifications: Flow<PushNotification>
    get() = eventsFlow

/** Shows a pushed message in the corner view. */
fun NotificationView.show(notification: PushNotification) = bind(notification)

/** The controller of the NavHostFragment this container holds. */
fun FragmentContainerView.getNavController(): NavController {
    var activity: Context = context
    // Unwraps ContextWrapper layers until it reaches the hosting FragmentActivity, since a view's
    // context can be a wrapper such as a themed context. A context in the chain that is neither
    // one throws ClassCastException.
    while (activity !is FragmentActivity) activity = (activity as ContextWrapper).baseContext
    // The container hosts its fragment under its own id. The call throws if the fragment found
    // under that id is missing or is not a NavHostFragment.
    return (activity.supportFragmentManager.findFragmentById(id) as NavHostFragment).navController
}

