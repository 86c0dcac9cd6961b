/*
 * Configures a navigation argument with ProfileNavType.INSTANCE as its type and a Profile chosen
 * at construction as its default.
 */
package app.navigation;

import eu.obvano.data.model.Profile;

import androidx.navigation.NavType;

import navtypes.ProfileNavType;


public final class ProfileArgLambda extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<androidx.navigation.NavArgumentBuilder, kotlin.Unit> {
	/**
	 * Captured per instance, so unlike the stateless argument lambdas there is no shared INSTANCE;
	 * each distinct default needs its own object.
	 */
	public final Profile profile;

	@Override
	public kotlin.Unit invoke(androidx.navigation.NavArgumentBuilder argument) {
		androidx.navigation.NavArgumentBuilder $receiver = argument;
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter($receiver, "$this$argument");

		// The profile captured at construction becomes the argument default, of the app's
		// profile type.
		$receiver.setDefaultValue(profile);

		$receiver.setType(ProfileNavType.INSTANCE);
		return kotlin.Unit.INSTANCE;
	}

	public ProfileArgLambda(Profile profile) {
		super(1);
		this.profile = profile;
	}
}
