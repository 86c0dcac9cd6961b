/*
 * Argument configurator for a navigation argument: given a NavArgumentBuilder, it sets the default
 * to Boolean.FALSE and the type to NavType.BoolType, then returns Unit.INSTANCE.
 */
package app.navigation;

import androidx.navigation.NavType;

public final class FalseBooleanArgLambda extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<androidx.navigation.NavArgumentBuilder, kotlin.Unit> {
	/**
	 * Holds no state, so one shared instance serves every caller.
	 */
	public static final FalseBooleanArgLambda INSTANCE = new FalseBooleanArgLambda();

	@Override
	public kotlin.Unit invoke(androidx.navigation.NavArgumentBuilder argument) {
		androidx.navigation.NavArgumentBuilder $receiver = argument;
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter($receiver, "$this$argument");
		$receiver.setDefaultValue(Boolean.FALSE);
		$receiver.setType(NavType.BoolType);
		return kotlin.Unit.INSTANCE;
	}

	public FalseBooleanArgLambda() {
		super(1);
	}
}
