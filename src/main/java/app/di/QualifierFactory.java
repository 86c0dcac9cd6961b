package app.di;

import org.koin.core.parameter.ParametersHolder;
import qualifiers.QualifierValue;
import org.koin.core.scope.Scope;
import support.AppSupport;

public final class QualifierFactory {
    public static QualifierValue qualifierOf(Scope scope, String paramName, ParametersHolder it, String paramsName, String instanceType) {
        AppSupport.checkNotNullParameter(scope, paramName);
        AppSupport.checkNotNullParameter(it, paramsName);
        return new QualifierValue(instanceType);
    }
}
