package app.di;

import params.ParametersHolder;
import qualifiers.QualifierValue;
import scopes.Scope;
import support.AppSupport;

public final class QualifierFactory {
    public static QualifierValue qualifierOf(Scope scope, String paramName, ParametersHolder it, String paramsName, String instanceType) {
        AppSupport.checkNotNullParameter(scope, paramName);
        AppSupport.checkNotNullParameter(it, paramsName);
        return new QualifierValue(instanceType);
    }
}
