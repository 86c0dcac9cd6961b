package app.navigation;

import k1.c0_2;

/**
 * Sets only the type and leaves the argument without any default value.
 */
public final class NullableArgLambda extends kotlin.jvm.internal.Lambda implements ed.l_2 {
	public static final NullableArgLambda INSTANCE = new NullableArgLambda();

	@Override
	public Object o(Object argument) {
		k1.f_2 $receiver = (k1.f_2) argument;
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter($receiver, "$this$argument");
		$receiver.b(c0_2.l);
		return kotlin.Unit.INSTANCE;
	}

	public NullableArgLambda() {
		super(1);
	}
}
