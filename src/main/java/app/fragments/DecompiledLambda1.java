/*
 * Base for one-argument Kotlin function objects written in Java. Subclasses implement o(Object),
 * and the final invoke passes its argument through; in o(o), Java keeps the parameter and the
 * method apart.
 */
package app.fragments;

/**
 * A Kotlin {@code (Any?) -> Any?} lambda whose body is written as {@link #o(Object)}, the name the
 * decompiled lambdas of the guide screen give it.
 */
public abstract class DecompiledLambda1 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    protected DecompiledLambda1(int arity) {
        super(arity);
    }

    public abstract Object o(Object o);

    @Override
    public final Object invoke(Object o) {
        return o(o);
    }
}
