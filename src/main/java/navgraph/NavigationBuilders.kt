/*
 * Small mutable builders that collect the pieces of a navigation graph and turn them into
 * androidx.navigation objects. A caller fills each builder's public collections or setters and
 * then calls build(). Activity destinations are built first and added to
 * GraphBuilder.destinations, and GraphBuilder.build() then creates the NavGraph and sets its start
 * route. ArgumentBuilder and NavDeepLinkBuilder wrap the library's own builders, and NavTypes
 * exposes the library's argument types as Java fields.
 */
package navgraph

import androidx.navigation.ActivityNavigator
import androidx.navigation.NavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavType
import androidx.navigation.NavigatorProvider
import androidx.navigation.navDeepLink
import android.content.ComponentName
import kotlin.reflect.KClass

// The code-built navigation graphs (NavGraphFactory) fill their destinations through these small
// builders: each keeps its arguments and deep links in plain collections the caller adds to, and
// build() hands them to the real androidx.navigation destination.

/** A graph with [startDestination] as its start route; build() adds every destination collected. */
class GraphBuilder(val provider: NavigatorProvider, private val startDestination: String, private val route: String?) {
    val destinations = mutableListOf<NavDestination>()

    /**
     * The graph is created with the provider's NavGraphNavigator, so that navigator must be
     * registered with the provider before build() is called.
     */
    fun build(): NavGraph = NavGraph(provider.getNavigator(NavGraphNavigator::class.java)).also { graph ->
        graph.route = route
        graph.addDestinations(destinations)
        graph.setStartDestination(startDestination)
    }
}

/** An activity destination under [route]. */
class ActivityDestinationBuilder(private val navigator: ActivityNavigator, private val route: String) {
    var activityClass: KClass<*>? = null
    /**
     * linkedMapOf keeps insertion order, so arguments reach the destination in the order the
     * caller added them. Adding a name a second time replaces the earlier argument.
     */
    val arguments = linkedMapOf<String, NavArgument>()
    val deepLinks = mutableListOf<NavDeepLink>()

    fun build(): ActivityNavigator.Destination = ActivityNavigator.Destination(navigator).also { destination ->
        destination.route = route
        // If activityClass is left null, the destination gets no component name.
        activityClass?.let { destination.setComponentName(ComponentName(navigator.context, it.java)) }
        arguments.forEach { (name, argument) -> destination.addArgument(name, argument) }
        deepLinks.forEach(destination::addDeepLink)
    }
}

/** One argument: its type, default value and whether it may be null. */
class ArgumentBuilder {
    private val builder = NavArgument.Builder()

    fun setType(type: NavType<*>): ArgumentBuilder = apply { builder.setType(type) }

    fun setDefaultValue(value: Any?): ArgumentBuilder = apply { builder.setDefaultValue(value) }

    fun setIsNullable(nullable: Boolean): ArgumentBuilder = apply { builder.setIsNullable(nullable) }

    fun build(): NavArgument = builder.build()
}

/** A deep link matching a URI pattern. */
class NavDeepLinkBuilder {
    private var uriPattern: String? = null

    fun setUriPattern(pattern: String): NavDeepLinkBuilder = apply { uriPattern = pattern }

    /**
     * The pattern is read only at build time, so the last setUriPattern call before build() is the
     * one that counts.
     */
    fun build(): NavDeepLink = navDeepLink { uriPattern = this@NavDeepLinkBuilder.uriPattern }
}

/** The argument types the graphs use. */
object NavTypes {
    @JvmField val LONG: NavType<Long> = NavType.LongType
    @JvmField val INT: NavType<Int> = NavType.IntType
    @JvmField val BOOLEAN: NavType<Boolean> = NavType.BoolType
    /**
     * The string and string-array types are declared nullable, matching the library types they
     * expose.
     */
    @JvmField val STRING: NavType<String?> = NavType.StringType
    @JvmField val STRING_ARRAY: NavType<Array<String>?> = NavType.StringArrayType
}
