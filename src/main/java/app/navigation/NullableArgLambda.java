/*
 * Sets a navigation argument's type to NavType.StringType and nothing else; no default value is
 * assigned, unlike the other argument lambdas in this package.
 */
package app.navigation;

import androidx.navigation.NavType;

public final class NullableArgLambda extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<androidx.navigation.NavArgumentBuilder, kotlin.Unit> {
	/**
	 * Stateless, so a single shared instance is reused.
	 */
	public static final NullableArgLambda INSTANCE = new NullableArgLambda();

	@Override
	public kotlin.Unit invoke(androidx.navigation.NavArgumentBuilder argument) {
		androidx.navigation.NavArgumentBuilder $receiver = argument;
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter($receiver, "$this$argument");
		$receiver.setType(NavType.StringType);
		return kotlin.Unit.INSTANCE;
	}

	public NullableArgLambda() {
		super(1);
	}
}
