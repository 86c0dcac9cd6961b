/*
 * Koin viewModel factory for LoginViewModel that turns resource configuration into feature flags
 * and combines them with network and repository dependencies. A non-empty access token string
 * enables Facebook login, a client id plus a secret enables Google login, and the presence of a
 * drawable resource sets the logo flag. It also captures the device's local IP addresses as one
 * display string when the view model is created.
 */
package app.di;

import app.auth.ConnectivityObserver;
import app.repository.SmsRepository;
import app.repository.VendorRepository;
import app.viewmodels.LoginViewModel;
import org.koin.android.ext.koin.ModuleExtKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import eu.obvano.data.model.Provider;
import kotlin.jvm.functions.Function2;
import mg.izytv.izytv.R;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Intrinsics;

public final class LoginOptionsViewModelFactory extends Lambda implements Function2 {
    public static final LoginOptionsViewModelFactory INSTANCE = new LoginOptionsViewModelFactory();

    public LoginOptionsViewModelFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter((ParametersHolder) obj2, "it");
        String string = ModuleExtKt.androidContext(scope).getString(R.string.facebook_access_token);
        Intrinsics.checkNotNullExpressionValue(string, "androidContext().getStri\u2026ng.facebook_access_token)");
        // Emptiness alone decides the flag, so text made only of whitespace still counts as
        // configured.
        boolean facebookLoginEnabled = string.length() > 0;
        String string2 = ModuleExtKt.androidContext(scope).getString(R.string.google_login_client_id);
        Intrinsics.checkNotNullExpressionValue(string2, "androidContext().getStri\u2026g.google_login_client_id)");
        boolean googleLoginEnabled = string2.length() > 0;
        // The secret is read only after a non-empty id. Example: id "abc" with an empty secret
        // gives false; an empty id gives false without reading the secret.
        if (googleLoginEnabled) {
            String string3 = ModuleExtKt.androidContext(scope).getString(R.string.google_login_client_secret);
            Intrinsics.checkNotNullExpressionValue(string3, "androidContext().getStri\u2026ogle_login_client_secret)");
            googleLoginEnabled = string3.length() > 0;
        }
        // getIdentifier looks the drawable up by name at runtime and returns 0 when the package
        // has none. A build can therefore add or omit the logo without code changes.
        boolean hasLoginLogo = ModuleExtKt.androidContext(scope).getResources().getIdentifier("login_guided_action_logo", "drawable", ModuleExtKt.androidContext(scope).getPackageName()) != 0;
        boolean providerAllowed = ModuleExtKt.androidContext(scope).getResources().getBoolean(R.bool.provider_allowed);
        String ipAddresses = String.join(", ", ((ConnectivityObserver) scope.get(Reflection.getOrCreateKotlinClass(ConnectivityObserver.class), null, null)).getLocalIpAddresses());
        // This uses get rather than getOrNull, so creation throws if no Provider definition
        // exists.
        Provider provider = (Provider) scope.get(Reflection.getOrCreateKotlinClass(Provider.class), null, null);
        SmsRepository smsRepository = (SmsRepository) scope.get(Reflection.getOrCreateKotlinClass(SmsRepository.class), null, null);
        VendorRepository vendorRepository = (VendorRepository) scope.get(Reflection.getOrCreateKotlinClass(VendorRepository.class), null, null);
        CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
        return new LoginViewModel(
                facebookLoginEnabled,
                googleLoginEnabled,
                hasLoginLogo,
                providerAllowed,
                ipAddresses,
                provider,
                smsRepository,
                vendorRepository,
                ioDispatcher);

    }
}
