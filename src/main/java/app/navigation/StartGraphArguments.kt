/*
 * Gives the start-up graphs' arguments their builder lambdas by name. Several names hold the very
 * same instance, so changing one of these lambdas changes every argument built from it.
 */
package app.navigation

import androidx.navigation.NavArgumentBuilder
import eu.obvano.data.model.Profile
import navtypes.ProfileNavType

// The arguments of the start-up graphs UiBinder builds (login, profile selection, PIN), under the
// names it uses, each one of the argument lambdas of this package: start-up screens are not
// dismissable and not in the player; the exit confirmation's uiStyle is 0 on the login graph and
// 1 on the profile and PIN graphs (as on the main graph); the settings PIN is a string.

val LoginDismissableArgument = FalseBooleanArgLambda.INSTANCE
val LoginUiStyleArgument = NonNullArgLambda.INSTANCE
val PinSettingsArgument = NullableArgLambda.INSTANCE

/**
 * The same instance as ProfileSelectionPinDismissableArgument, and a different one from
 * LoginDismissableArgument's.
 */
val ProfileSelectionDismissableArgument = FalseBooleanArgLambda2.INSTANCE
val ProfileSelectionUiStyleArgument = OneDefaultArgLambda.INSTANCE
val ProfileSelectionPinDismissableArgument = FalseBooleanArgLambda2.INSTANCE
/**
 * This, PinDismissableArgument and PinInPlayerArgument all hold FalseDefaultArgLambda.INSTANCE.
 */
val ProfileSelectionPinInPlayerArgument = FalseDefaultArgLambda.INSTANCE

/** The profile argument of the PIN screen reached from profile selection: given when navigating there. */
val ProfileSelectionPinProfileArgument: NavArgumentBuilder.() -> Unit = { type = ProfileNavType }

val PinDismissableArgument = FalseDefaultArgLambda.INSTANCE
val PinInPlayerArgument = FalseDefaultArgLambda.INSTANCE
/**
 * Shares OneDefaultArgLambda.INSTANCE with ProfileSelectionUiStyleArgument.
 */
val PinUiStyleArgument = OneDefaultArgLambda.INSTANCE

/** The PIN graph's profile argument: the profile whose PIN is asked, as the default. */
fun PinProfileArgument(profile: Profile) = ProfileArgLambda(profile)
