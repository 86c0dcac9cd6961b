/*
 * Configures a navigation argument as NavType.IntType with default 1; it differs from
 * NonNullArgLambda only in that default value.
 */
package app.navigation;

import androidx.navigation.NavType;

public final class OneDefaultArgLambda extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<androidx.navigation.NavArgumentBuilder, kotlin.Unit> {
	public static final OneDefaultArgLambda INSTANCE = new OneDefaultArgLambda();

	@Override
	public kotlin.Unit invoke(androidx.navigation.NavArgumentBuilder argument) {
		androidx.navigation.NavArgumentBuilder $receiver = argument;
		// A null builder throws NullPointerException here, as no parameter check precedes it.
		$receiver.setDefaultValue(1);
		$receiver.setType(NavType.IntType);
		return kotlin.Unit.INSTANCE;
	}

	public OneDefaultArgLambda() {
		super(1);
	}
}
