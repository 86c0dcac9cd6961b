/*
 * Configures a navigation argument as NavType.IntType with default value 0 when invoked on a
 * NavArgumentBuilder, returning Unit.INSTANCE.
 */
package app.navigation;

import androidx.navigation.NavType;

public final class NonNullArgLambda extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<androidx.navigation.NavArgumentBuilder, kotlin.Unit> {
	public static final NonNullArgLambda INSTANCE = new NonNullArgLambda();

	@Override
	public kotlin.Unit invoke(androidx.navigation.NavArgumentBuilder argument) {
		androidx.navigation.NavArgumentBuilder $receiver = argument;
		// No explicit null check here: a null builder throws NullPointerException at this call.
		$receiver.setDefaultValue(0);
		$receiver.setType(NavType.IntType);
		return kotlin.Unit.INSTANCE;
	}

	public NonNullArgLambda() {
		super(1);
	}
}
