/*
 * Custom androidx.navigation argument types for a Date and for three Parcelable models. Each type
 * writes its value into a Bundle and reads it back. parseValue turns the string form a route
 * carries into a value, and the literal "null" maps to null for both the date and the profile.
 */
package navtypes

import android.os.Bundle
import androidx.navigation.NavType
import eu.obvano.data.model.Portal
import eu.obvano.data.model.Profile
import eu.obvano.tv.viewmodels.StartupAction
import com.squareup.moshi.Moshi
import java.util.Date
import org.koin.core.context.GlobalContext

// The app's own argument types: a date passed as a Serializable (a route gives it as epoch
// milliseconds, or "null"), and the Parcelable models handed to the main and PIN screens in a
// bundle (a route cannot carry them).

object DateNavType {
    @JvmField
    val TYPE: NavType<Date?> = object : NavType<Date?>(true) {
        override fun put(bundle: Bundle, key: String, value: Date?) = bundle.putSerializable(key, value)

        override fun get(bundle: Bundle, key: String): Date? = bundle.getSerializable(key) as Date?

        override fun parseValue(value: String): Date? = if (value == "null") null else Date(value.toLong())

        override val name = "date"
    }
}

object PortalNavType {
    @JvmField
    val TYPE: NavType<Portal?> = NavType.ParcelableType(Portal::class.java as Class<Portal?>)
}

object ProfileNavType : NavType<Profile?>(true) {
    private val parcelable = NavType.ParcelableType(Profile::class.java as Class<Profile?>)

    override fun put(bundle: Bundle, key: String, value: Profile?) = parcelable.put(bundle, key, value)

    override fun get(bundle: Bundle, key: String): Profile? = parcelable[bundle, key]

    /** A route carries the profile as JSON (ProfileItemClickListener). */
    override fun parseValue(value: String): Profile? =
        if (value == "null") null else GlobalContext.get().get<Moshi>().adapter(Profile::class.java).fromJson(value)

    override val name = "profile"
}

object StartupActionNavType : NavType<StartupAction?>(true) {
    private val parcelable = NavType.ParcelableType(StartupAction::class.java as Class<StartupAction?>)

    override fun put(bundle: Bundle, key: String, value: StartupAction?) = parcelable.put(bundle, key, value)

    override fun get(bundle: Bundle, key: String): StartupAction? = parcelable[bundle, key]

    /**
     * Parsing is handed to the library's Parcelable type, just like put and get.
     */
    override fun parseValue(value: String): StartupAction? = parcelable.parseValue(value)

    override val name = "startup_action"
}
