/*
 * Static helper that null-checks a definition's receiver and parameter holder under the given
 * labels, then returns Koin's string qualifier for name.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

/**
 * Checks a definition's receiver and parameters, then gives the named qualifier it looks its
 * dependency up by.
 */
public final class QualifierHelper {
    private QualifierHelper() {
    }

    public static Qualifier checkedQualifier(Scope scope, String scopeLabel, ParametersHolder parameters, String parametersLabel, String name) {
        Intrinsics.checkNotNullParameter(scope, scopeLabel);
        Intrinsics.checkNotNullParameter(parameters, parametersLabel);
        // named(name) gives a string qualifier, so calls with equal names select the same named
        // definition.
        return QualifierKt.named(name);
    }
}
