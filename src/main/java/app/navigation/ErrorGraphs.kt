/*
 * Builds a new graph for each error: the error's class picks the start route, and its message
 * becomes the default argument of session_error. Every screen carries an Int uiStyle through one
 * helper. The graph is returned rather than set, so the caller must assign it to the controller.
 */
package app.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavType
import androidx.navigation.createGraph
import androidx.navigation.fragment.fragment
import app.errors.toErrorMessage
import app.fragments.ExitConfirmationFragment
import app.fragments.IncorrectDateTimeFragment
import app.fragments.NoInternetFragment
import app.fragments.SessionErrorFragment
import eu.obvano.tv.utils.IncorrectDateTimeException
import eu.obvano.tv.utils.NotConnectedException

/**
 * The error-screens graph of PlayStateFactory.errorRoute (that file is an R8 grab-bag left out of
 * the build), for its callers: the kind of error picks the start screen (incorrect_date_time,
 * no_internet, else session_error with the error's message), with the exit confirmation beside.
 * Callers name it by import alias as PlayStateFactory.
 */
object ErrorGraphs {

    @JvmStatic
    fun errorGraph(navController: NavController, error: Throwable): NavGraph {
        // Checked from top to bottom, so an error that is of both listed types starts at
        // incorrect_date_time; any other Throwable falls to session_error.
        val startRoute = when (error) {
            is IncorrectDateTimeException -> "incorrect_date_time"
            is NotConnectedException -> "no_internet"
            else -> "session_error"
        }
        // The description is computed once, when the graph is built.
        val description = error.toErrorMessage(navController.context)
        return navController.createGraph(startDestination = startRoute) {
            // Not a start route; the exit confirmation is reached by navigating to it.
            fragment<ExitConfirmationFragment>("exit_confirmation") { uiStyle(0) }
            fragment<IncorrectDateTimeFragment>("incorrect_date_time") { uiStyle(1) }
            fragment<NoInternetFragment>("no_internet") { uiStyle(1) }
            fragment<SessionErrorFragment>("session_error") {
                // Nullable, with the computed message as its default: navigating by route without
                // this argument shows that message, and an explicit null is also accepted.
                argument("error_description") {
                    type = NavType.StringType
                    nullable = true
                    defaultValue = description
                }
                uiStyle(1)
            }
        }
    }

    /** The multivendor screen's name for [errorGraph]. */
    @JvmStatic
    fun errorDestination(navController: NavController, error: Throwable): NavGraph = errorGraph(navController, error)

    /**
     * Shared by all four screens so the argument's name and Int type stay the same; only the
     * default value differs.
     */
    private fun androidx.navigation.fragment.FragmentNavigatorDestinationBuilder.uiStyle(value: Int) =
        argument("uiStyle") {
            type = NavType.IntType
            defaultValue = value
        }
}
