/*
 * Builds a RenewSessionInterceptor from five inputs: a default login and password taken from
 * string resources, the device's local IP addresses joined into one string, and the Session and
 * SmsRepository bindings. Every input is read once, when invoke runs, so the interceptor keeps the
 * address list as it stood at that moment.
 */
package app.di;

import org.koin.android.ext.koin.ModuleExtKt;
import app.auth.ConnectivityObserver;
import app.auth.RenewSessionInterceptor;
import app.auth.Session;
import app.repository.SmsRepository;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import mg.izytv.izytv.R;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class LoginCredentialsDefinition extends Lambda implements Function2 {
    public static final LoginCredentialsDefinition instance = new LoginCredentialsDefinition();

    public LoginCredentialsDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeValue, Object paramsValue) {
        Scope single = (Scope)scopeValue;
        ParametersHolder parameters = (ParametersHolder)paramsValue;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        String defaultLogin = ModuleExtKt.androidContext(single).getResources().getString(R.string.default_login);
        // Rejects a null from the platform-typed getString with a message naming the expression; a
        // missing resource id makes getString itself throw first.
        Intrinsics.checkNotNullExpressionValue(defaultLogin, "androidContext().resourc…g(R.string.default_login)");
        String defaultPassword = ModuleExtKt.androidContext(single).getResources().getString(R.string.default_password);
        Intrinsics.checkNotNullExpressionValue(defaultPassword, "androidContext().resourc….string.default_password)");
        // joinToString uses separator ", ", empty prefix and postfix, limit -1 and no transform.
        // Limit -1 means no limit, so the "..." marker is never appended. Two addresses A and B
        // become "A, B", one address stays as is, and an empty list gives "".
        String address = CollectionsKt.joinToString(((ConnectivityObserver)single.get(Reflection.getOrCreateKotlinClass(ConnectivityObserver.class), null, null)).getLocalIpAddresses(), ", ", "", "", -1, "...", null);
        Object session = single.get(Reflection.getOrCreateKotlinClass(Session.class), null, null);
        Object smsRepository = single.get(Reflection.getOrCreateKotlinClass(SmsRepository.class), null, null);
        // Login and password are both Strings, so swapping their positions would still compile;
        // the order here must match the constructor.
        return new RenewSessionInterceptor(defaultLogin, defaultPassword, address, (Session)session, (SmsRepository)smsRepository);
    }
}
