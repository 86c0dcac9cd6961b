/*
 * Koin definition that gathers startup facts and passes them, together with the Session, to
 * EventsViewModel. The facts are whether both default login and default password resources are
 * set, whether the ConnectivityObserver reports any local IP address, whether a supported TV input
 * is found, and whether a Provider resolves. A VendorRepository is fetched only when a Provider
 * exists; otherwise null goes in its place.
 */
package app.di;

import android.content.res.Resources;

import java.util.Collection;

import app.auth.ConnectivityObserver;
import app.auth.Session;
import app.player.TvInputLookup;
import app.repository.VendorRepository;
import app.viewmodels.EventsViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import eu.obvano.data.model.Provider;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class LoginViewStateFactory extends Lambda implements Function2 {
    public static final LoginViewStateFactory INSTANCE;

    static {
        INSTANCE = new LoginViewStateFactory();
    }

    public LoginViewStateFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        Scope viewModel = (Scope) o;
        ParametersHolder it = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        Resources resources = org.koin.android.ext.koin.ModuleExtKt.androidContext(viewModel).getResources();
        // hasDefaultCredentials starts false and becomes true only when both strings are
        // non-empty. For example, a non-empty login paired with an empty password still yields
        // false.
        boolean hasDefaultCredentials = false;
        String defaultLogin = resources.getString(mg.izytv.izytv.R.string.default_login);
        boolean hasDefaultLogin = true;
        Intrinsics.checkNotNullExpressionValue(defaultLogin, "it.getString(R.string.default_login)");
        if (!(defaultLogin.length() > 0)) {
            hasDefaultLogin = false;
        }
        // The password resource is read only after the login proved non-empty, so an empty login
        // skips that lookup entirely.
        if (hasDefaultLogin) {
            String defaultPassword = resources.getString(mg.izytv.izytv.R.string.default_password);
            Intrinsics.checkNotNullExpressionValue(defaultPassword, "it.getString(R.string.default_password)");
            if (defaultPassword.length() > 0) {
                hasDefaultCredentials = true;
            }
        }
        Collection localIpAddresses = ((ConnectivityObserver)viewModel.get(Reflection.getOrCreateKotlinClass(ConnectivityObserver.class), null, null)).getLocalIpAddresses();
        boolean hasLocalIpAddresses = !localIpAddresses.isEmpty();
        TvInputLookup companion = TvInputLookup.Companion;
        boolean hasTvInput = TvInputLookup.findSupportedInputId(org.koin.android.ext.koin.ModuleExtKt.androidContext(viewModel)) != null;
        Session session = (Session)viewModel.get(Reflection.getOrCreateKotlinClass(Session.class), null, null);
        // getOrNull keeps a missing Provider from throwing. VendorFactory needs Provider's vendor
        // id, so requesting VendorRepository without this check would fail when no Provider is
        // registered.
        boolean hasProvider = viewModel.getOrNull(Reflection.getOrCreateKotlinClass(Provider.class), null, null) != null;
        return new EventsViewModel(hasDefaultCredentials, hasLocalIpAddresses, hasTvInput, session, hasProvider ? (VendorRepository)viewModel.get(Reflection.getOrCreateKotlinClass(VendorRepository.class), null, null) : null, Dispatchers.getDefault());
    }
}
