package app.navigation;

import k1.c0_2;

/**
 * Sets a default of 0 before the type. OneDefaultArgLambda differs only by defaulting to 1.
 */
public final class NonNullArgLambda extends kotlin.jvm.internal.Lambda implements ed.l_2 {
	public static final NonNullArgLambda INSTANCE = new NonNullArgLambda();

	@Override
	public Object o(Object argument) {
		k1.f_2 $receiver = (k1.f_2) argument;
		BooleanJsonWriter.checkAndSetDefault($receiver, "$this$argument", 0);
		$receiver.b(c0_2.c);
		return kotlin.Unit.INSTANCE;
	}

	public NonNullArgLambda() {
		super(1);
	}
}
