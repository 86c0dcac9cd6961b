/*
 * Helper for Koin definitions that null-checks the scope and parameter holder, naming each in the
 * failure message, then wraps instanceType in a StringQualifier.
 */
package app.di;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Intrinsics;

public final class QualifierFactory {
    public static StringQualifier qualifierOf(Scope scope, String paramName, ParametersHolder it, String paramsName, String instanceType) {
        Intrinsics.checkNotNullParameter(scope, paramName);
        Intrinsics.checkNotNullParameter(it, paramsName);
        return new StringQualifier(instanceType);
    }
}
