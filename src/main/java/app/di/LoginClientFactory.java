/*
 * Koin definition that builds an SmsRepository. Its inputs are the google_login_client_id string
 * resource, the resolved Provider's portal and vendor ids, the LoginApi and the IO dispatcher.
 */
package app.di;

import org.koin.android.ext.koin.ModuleExtKt;
import app.network.api.LoginApi;
import app.repository.SmsRepository;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import eu.obvano.data.model.Provider;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class LoginClientFactory extends Lambda implements Function2 {
    public static final LoginClientFactory INSTANCE;

    static {
        INSTANCE = new LoginClientFactory();
    }

    public LoginClientFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        Scope single = (Scope) o;
        ParametersHolder it = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Provider is looked up twice, once for each id, with a plain get. This definition
        // therefore fails when no Provider is registered, unlike the getOrNull guard used in
        // LoginViewStateFactory.
        return new SmsRepository(ModuleExtKt.androidContext(single).getString(mg.izytv.izytv.R.string.google_login_client_id), ((Provider)single.get(Reflection.getOrCreateKotlinClass(Provider.class), null, null)).getPortalId(), ((Provider)single.get(Reflection.getOrCreateKotlinClass(Provider.class), null, null)).getVendorId(), (LoginApi)single.get(Reflection.getOrCreateKotlinClass(LoginApi.class), null, null), Dispatchers.getIO());
    }
}
