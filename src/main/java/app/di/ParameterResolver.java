/*
 * Checks that the scope and parameter holder are non-null, naming them in any error with the
 * strings given. It then returns the holder's value at index i, typed by cls.
 */
package app.di;

import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class ParameterResolver {
    public static Object resolve(Scope scope, String str, ParametersHolder parametersHolder, String str2, Class cls, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, str);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parametersHolder, str2);
        // elementAt throws when the holder has fewer than i + 1 values, for example index 2 with
        // only two parameters.
        return parametersHolder.elementAt(i, Reflection.getOrCreateKotlinClass(cls));
    }
}
