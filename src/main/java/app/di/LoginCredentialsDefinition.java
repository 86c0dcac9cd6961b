package app.di;

import app.auth.ConnectivityObserver;
import app.auth.RenewSessionInterceptor;
import app.auth.Session;
import app.repository.SmsRepository;
import collections.CollectionJoiner;
import helpers.Checks;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import mg.izytv.izytv.R;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Creates the session renewal interceptor from the default login resources, the local IP
 * addresses, the session and the SMS repository.
 */
public final class LoginCredentialsDefinition extends Lambda implements Function2 {
    public static final LoginCredentialsDefinition instance = new LoginCredentialsDefinition();

    public LoginCredentialsDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeValue, Object paramsValue) {
        Scope single = (Scope)scopeValue;
        ParametersHolder parameters = (ParametersHolder)paramsValue;
        Checks.checkNotNullParameter(single, "$this$single");
        Checks.checkNotNullParameter(parameters, "it");
        // The default login and password come from string resources and are null-checked before
        // being passed on.
        String defaultLogin = Checks.androidContext(single).getResources().getString(R.string.default_login);
        Checks.checkNotNullExpressionValue(defaultLogin, "androidContext().resourc…g(R.string.default_login)");
        String defaultPassword = Checks.androidContext(single).getResources().getString(R.string.default_password);
        Checks.checkNotNullExpressionValue(defaultPassword, "androidContext().resourc….string.default_password)");
        // All local IP addresses are joined into one string when the interceptor is created, so
        // later address changes are not reflected.
        String address = CollectionJoiner.join(((ConnectivityObserver)single.get(Reflection.getOrCreateKotlinClass(ConnectivityObserver.class), null, null)).getLocalIpAddresses());
        Object session = single.get(Reflection.getOrCreateKotlinClass(Session.class), null, null);
        // SmsRepository is the core module singleton, so this interceptor shares it with the login
        // view model.
        Object smsRepository = single.get(Reflection.getOrCreateKotlinClass(SmsRepository.class), null, null);
        return new RenewSessionInterceptor(defaultLogin, defaultPassword, address, (Session)session, (SmsRepository)smsRepository);
    }
}
