/*
 * Sets a navigation argument to default Boolean.FALSE with type NavType.BoolType when invoked on a
 * NavArgumentBuilder; the body matches FalseBooleanArgLambda's line for line.
 */
package app.navigation;

import androidx.navigation.NavType;

public final class FalseBooleanArgLambda2 extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<androidx.navigation.NavArgumentBuilder, kotlin.Unit> {
	public static final FalseBooleanArgLambda2 INSTANCE = new FalseBooleanArgLambda2();

	@Override
	public kotlin.Unit invoke(androidx.navigation.NavArgumentBuilder argument) {
		androidx.navigation.NavArgumentBuilder $receiver = argument;
		// A null builder fails here with NullPointerException, before either setter runs.
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter($receiver, "$this$argument");
		$receiver.setDefaultValue(Boolean.FALSE);
		$receiver.setType(NavType.BoolType);
		return kotlin.Unit.INSTANCE;
	}

	public FalseBooleanArgLambda2() {
		super(1);
	}
}
