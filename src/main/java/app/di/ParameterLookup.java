/*
 * Offers checkedGet, which passes every argument straight on to ParameterResolver.resolve and
 * returns its result without a cast.
 */
package app.di;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Checks a definition's receiver and parameters, then reads the parameter at [index] as [type]
 * (the same as ParameterResolver.resolve).
 */
public final class ParameterLookup {
    /**
     * No instances; only the static method is meant to be called.
     */
    private ParameterLookup() {
    }

    public static Object checkedGet(Scope scope, String scopeLabel, ParametersHolder parameters, String parametersLabel, Class type, int index) {
        return ParameterResolver.resolve(scope, scopeLabel, parameters, parametersLabel, type, index);
    }
}
