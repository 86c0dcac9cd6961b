package app.navigation;

import k1.c0_2;

/**
 * A boolean argument defaulting to false, matching FalseDefaultArgLambda and
 * FalseBooleanArgLambda2.
 */
public final class FalseBooleanArgLambda extends kotlin.jvm.internal.Lambda implements ed.l_2 {
	public static final FalseBooleanArgLambda INSTANCE = new FalseBooleanArgLambda();

	@Override
	public Object o(Object argument) {
		k1.f_2 $receiver = (k1.f_2) argument;
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter($receiver, "$this$argument");
		$receiver.a(Boolean.FALSE);
		$receiver.b(c0_2.j);
		return kotlin.Unit.INSTANCE;
	}

	public FalseBooleanArgLambda() {
		super(1);
	}
}
