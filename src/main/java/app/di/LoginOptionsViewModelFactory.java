package app.di;

import app.auth.ConnectivityObserver;
import app.repository.SmsRepository;
import app.repository.VendorRepository;
import app.viewmodels.LoginViewModel;
import collections.CollectionJoiner;
import kotlinx.coroutines.Dispatchers;
import coroutines.IoDispatcher;
import eu.obvano.data.model.Provider;
import kotlin.jvm.functions.Function2;
import mg.izytv.izytv.R;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import support.AppSupport;

public final class LoginOptionsViewModelFactory extends Lambda implements Function2 {
    public static final LoginOptionsViewModelFactory INSTANCE = new LoginOptionsViewModelFactory();

    public LoginOptionsViewModelFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        AppSupport.checkNotNullParameter(scope, "$this$viewModel");
        AppSupport.checkNotNullParameter((ParametersHolder) obj2, "it");
        String string = AppSupport.androidContext(scope).getString(R.string.facebook_access_token);
        AppSupport.checkNotNullExpressionValue(string, "androidContext().getStri\u2026ng.facebook_access_token)");
        boolean facebookLoginEnabled = string.length() > 0;
        String string2 = AppSupport.androidContext(scope).getString(R.string.google_login_client_id);
        AppSupport.checkNotNullExpressionValue(string2, "androidContext().getStri\u2026g.google_login_client_id)");
        boolean googleLoginEnabled = string2.length() > 0;
        if (googleLoginEnabled) {
            String string3 = AppSupport.androidContext(scope).getString(R.string.google_login_client_secret);
            AppSupport.checkNotNullExpressionValue(string3, "androidContext().getStri\u2026ogle_login_client_secret)");
            googleLoginEnabled = string3.length() > 0;
        }
        boolean hasLoginLogo = AppSupport.androidContext(scope).getResources().getIdentifier("login_guided_action_logo", "drawable", AppSupport.androidContext(scope).getPackageName()) != 0;
        boolean providerAllowed = AppSupport.androidContext(scope).getResources().getBoolean(R.bool.provider_allowed);
        String ipAddresses = CollectionJoiner.join(((ConnectivityObserver) scope.get(Reflection.getOrCreateKotlinClass(ConnectivityObserver.class), null, null)).getIpAddresses());
        Provider provider = (Provider) scope.get(Reflection.getOrCreateKotlinClass(Provider.class), null, null);
        SmsRepository smsRepository = (SmsRepository) scope.get(Reflection.getOrCreateKotlinClass(SmsRepository.class), null, null);
        VendorRepository vendorRepository = (VendorRepository) scope.get(Reflection.getOrCreateKotlinClass(VendorRepository.class), null, null);
        IoDispatcher ioDispatcher = Dispatchers.main;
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
