/*
 * Base for zero-argument Kotlin function objects written in Java. Subclasses implement e(), and
 * the final invoke() only forwards to it. The arity goes straight to Lambda.
 */
package app.fragments;

/**
 * A Kotlin {@code () -> Any?} lambda whose body is written as {@link #e()}, the name the
 * decompiled lambdas of the guide screen give it.
 */
public abstract class DecompiledLambda0 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    protected DecompiledLambda0(int arity) {
        super(arity);
    }

    public abstract Object e();

    @Override
    public final Object invoke() {
        return e();
    }
}
