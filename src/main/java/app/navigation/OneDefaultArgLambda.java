package app.navigation;

import k1.c0_2;

/**
 * Same as NonNullArgLambda, except that the default is 1 instead of 0.
 */
public final class OneDefaultArgLambda extends kotlin.jvm.internal.Lambda implements ed.l_2 {
	public static final OneDefaultArgLambda INSTANCE = new OneDefaultArgLambda();

	@Override
	public Object o(Object argument) {
		k1.f_2 $receiver = (k1.f_2) argument;
		BooleanJsonWriter.checkAndSetDefault($receiver, "$this$argument", 1);
		$receiver.b(c0_2.c);
		return kotlin.Unit.INSTANCE;
	}

	public OneDefaultArgLambda() {
		super(1);
	}
}
