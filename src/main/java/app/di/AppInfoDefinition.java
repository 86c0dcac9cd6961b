package app.di;

import app.api.ApiConfig;
import app.auth.Session;
import app.model.AppType;
import helpers.Checks;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Produces the ApiConfig singleton with a fixed version string, the Tv app type and the shared
 * Session.
 */
public final class AppInfoDefinition extends Lambda implements Function2 {
    public static final AppInfoDefinition instance = new AppInfoDefinition();

    public AppInfoDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeValue, Object paramsValue) {
        Scope single = (Scope)scopeValue;
        ParametersHolder parameters = (ParametersHolder)paramsValue;
        Checks.checkNotNullParameter(single, "$this$single");
        Checks.checkNotNullParameter(parameters, "it");
        Object session = single.get(Reflection.getOrCreateKotlinClass(Session.class), null, null);
        // The version string is a literal and must be edited by hand to change what the API config
        // reports.
        return new ApiConfig("2.4.3", (AppType)AppType.Tv.INSTANCE, (Session)session);
    }
}
