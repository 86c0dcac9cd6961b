package app.navigation;

import k1.c0_2;

/**
 * A boolean argument defaulting to false, matching FalseBooleanArgLambda and
 * FalseDefaultArgLambda.
 */
public final class FalseBooleanArgLambda2 extends kotlin.jvm.internal.Lambda implements ed.l_2 {
	public static final FalseBooleanArgLambda2 INSTANCE = new FalseBooleanArgLambda2();

	@Override
	public Object o(Object argument) {
		k1.f_2 $receiver = (k1.f_2) argument;
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter($receiver, "$this$argument");
		$receiver.a(Boolean.FALSE);
		$receiver.b(c0_2.j);
		return kotlin.Unit.INSTANCE;
	}

	public FalseBooleanArgLambda2() {
		super(1);
	}
}
