/*
 * Wraps ParametersHolder.elementAt for Java callers: the Java class is turned into a Kotlin
 * KClass, and the element at the given position comes back typed as T.
 */
package app.di;

import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Reads one injected parameter of a Koin factory by its position, as the destructured
 * parameter list of a definition does. The scope and the two labels only name the caller.
 */
public final class ParameterReader {
    private ParameterReader() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T read(Scope scope, String scopeLabel, ParametersHolder parameters, String parameterLabel,
            Class<T> type, int index) {
        // Index 0 is the first parameter supplied; the cast to T is erased, so a wrong type
        // surfaces only where the caller assigns the result.
        return (T) parameters.elementAt(index, Reflection.getOrCreateKotlinClass(type));
    }
}
