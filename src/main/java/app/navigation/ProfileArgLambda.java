package app.navigation;

import eu.obvano.data.model.Profile;

import k1.c0_2;

import kc.NavTypes;

import qa.ErrorMessages;

public final class ProfileArgLambda extends kotlin.jvm.internal.Lambda implements ed.l_2 {
	public final Profile profile;

	@Override
	public Object o(Object argument) {
		k1.f_2 $receiver = (k1.f_2) argument;
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter($receiver, "$this$argument");

		// The profile captured at construction becomes the argument default. The type is
		// registered before NavTypes.PROFILE is set.
		$receiver.a(profile);

		ErrorMessages.registerType(c0_2.b);
		$receiver.b(NavTypes.PROFILE);
		return kotlin.Unit.INSTANCE;
	}

	public ProfileArgLambda(Profile profile) {
		super(1);
		this.profile = profile;
	}
}
