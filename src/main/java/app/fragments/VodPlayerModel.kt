/*
 * Gives the VOD store and several model classes the names the player screens use. The model
 * captures the store's state, actions and error flows once, when it is built, so it stays bound to
 * the store it was given. current() casts the lazy's value to Session and throws for any other
 * type. toJson looks up Moshi in Koin's global context on every call, which throws if Koin has not
 * been started.
 */
package app.fragments

import app.auth.Session
import app.navigation.PlayerNavGraph
import app.viewmodels.VodDetailStore
import com.squareup.moshi.Moshi
import eu.obvano.data.model.Profile
import app.model.ContentRating
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.context.GlobalContext
import timber.log.Timber

/**
 * The VOD player's view model as the player screen's helpers read it: the state as a flow, the
 * actions, and the errors the store reports on its mutation channel.
 */
class VodPlayerModel(val store: VodDetailStore) {
    val state: StateFlow<VodDetailStore.State> = store.stateFlow
    val actions = store.actions
    /**
     * Errors come from the store's mutation flow.
     */
    val error: Flow<Throwable> = store.mutationFlow
}

/** The screen's name for the state's inactivity timeout (milliseconds; zero or less: none). */
val VodDetailStore.State.playbackTimeout: Long get() = playbackInactivityTimeout

/** The player screens' name for building the side-menu graph. */
fun PlayerNavGraph.build(navController: androidx.navigation.NavController) = create(navController)

/** The profile signed in now, or null (BaseFragment.profileProvider is a Lazy of the Session). */
fun Lazy<*>.current(): Profile? = (value as Session).profile

/** A content rating's icon address, under the name the player reads it by. */
val ContentRating.imageUrl: String? get() = image

/** The profile as the JSON the PIN route carries. */
fun Profile.toJson(): String = GlobalContext.get().get<Moshi>().adapter(Profile::class.java).toJson(this)

/** Log calls of the player screens (debug level, printf-style). */
object AppLog {
    // Timber formats the message only when arguments are given; with none, it is logged as
    // written.
    fun log(message: String, vararg args: Any?) = Timber.d(message, *args)

    /** The recording player's log (info level). */
    object logger {
        // Passes no arguments, so a % in the message is logged literally.
        fun info(message: String) = Timber.i(message)
    }
}

// The screen's jobs under the names VodPlayerFragment launches them by.
internal suspend fun VodPlayerBindCoroutine2(fragment: VodPlayerFragment) = fragment.bindErrors()
/**
 * Each of these forwards to a fragment extension and suspends for as long as that extension does.
 */
internal suspend fun VodPlayerBindUiCoroutine(fragment: VodPlayerFragment) = fragment.bindPosterUi()
internal suspend fun VodPlayerRatingLambda(fragment: VodPlayerFragment) = fragment.collectRatings()
