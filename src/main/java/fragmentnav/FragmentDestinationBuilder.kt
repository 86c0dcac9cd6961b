/*
 * Collects a route's arguments and deep links and builds one FragmentNavigator destination from
 * them. Each build() call creates a new destination from the current contents of both collections.
 */
package fragmentnav

import androidx.fragment.app.Fragment
import androidx.navigation.NavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.fragment.FragmentNavigator
import kotlin.reflect.KClass

/**
 * A fragment destination under [route] showing [fragmentClass]; the caller adds to [arguments] and
 * [deepLinks], build() hands them to the FragmentNavigator destination.
 */
class FragmentDestinationBuilder(
    private val navigator: FragmentNavigator,
    private val route: String,
    private val fragmentClass: KClass<out Fragment>,
) {
    val arguments = linkedMapOf<String, NavArgument>()
    val deepLinks = mutableListOf<NavDeepLink>()

    fun build(): FragmentNavigator.Destination = FragmentNavigator.Destination(navigator).also { destination ->
        destination.setClassName(fragmentClass.java.name)
        destination.route = route
        // linkedMapOf keeps insertion order, so arguments are added in the order they were put.
        // Putting a name twice keeps only the later argument.
        arguments.forEach { (name, argument) -> destination.addArgument(name, argument) }
        deepLinks.forEach(destination::addDeepLink)
    }
}
