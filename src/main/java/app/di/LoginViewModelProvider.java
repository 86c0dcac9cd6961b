/*
 * Builds the MainMenuViewModel from a Portal passed at resolution time, services taken from the
 * Koin scope, and three values read from resources. Whether built-in credentials exist is worked
 * out from the login and password string resources, and a boolean resource decides whether every
 * section is shown.
 */
package app.di;

import app.auth.ConnectivityObserver;
import app.auth.InstallationInfo;
import eu.obvano.data.model.Portal;
import mg.izytv.izytv.R;
import app.repository.NotificationCleaner;
import app.viewmodels.MainMenuViewModel;

public final class LoginViewModelProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final LoginViewModelProvider INSTANCE = new LoginViewModelProvider();

    public LoginViewModelProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        // ParameterResolver is asked for a Portal at index 0, so the caller must pass the portal
        // as the first parameter.
        Portal portal = (Portal) ParameterResolver.resolve(scope, "$this$viewModel", (org.koin.core.parameter.ParametersHolder) arguments, "$dstr$portal", Portal.class, 0);
        String defaultLogin = org.koin.android.ext.koin.ModuleExtKt.androidContext(scope).getString(R.string.default_login);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(defaultLogin, "androidContext().getString(R.string.default_login)");
        // The flag starts true and is cleared on either failing branch, so it stays true only when
        // both resources are non-empty.
        boolean hasDefaultCredentials = true;
        boolean hasDefaultLogin = defaultLogin.length() > 0;
        if (hasDefaultLogin) {
            String defaultPassword = org.koin.android.ext.koin.ModuleExtKt.androidContext(scope).getString(R.string.default_password);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(defaultPassword, "androidContext().getStri\u2026.string.default_password)");
            // Worked cases: login "a" with password "b" keeps true; login "a" with an empty
            // password sets false; an empty login takes the else branch and sets false without
            // reading the password.
            if (defaultPassword.length() <= 0) {
                hasDefaultCredentials = false;
            }
        } else {
            hasDefaultCredentials = false;
        }
        ConnectivityObserver connectivityObserver = (ConnectivityObserver) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ConnectivityObserver.class), null, null);
        InstallationInfo installationInfo = (InstallationInfo) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(InstallationInfo.class), null, null);
        NotificationCleaner notificationCleaner = (NotificationCleaner) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(NotificationCleaner.class), null, null);
        // This is read at construction, so a view model that already exists keeps the value it was
        // given.
        boolean showAllSections = org.koin.android.ext.koin.ModuleExtKt.androidContext(scope).getResources().getBoolean(R.bool.show_all_sections);
        // Here the credentials flag is positive, while the event view model provider passes its
        // inverse.
        return new MainMenuViewModel(connectivityObserver, installationInfo, hasDefaultCredentials, notificationCleaner, portal, showAllSections, kotlinx.coroutines.Dispatchers.getDefault());
    }
}
