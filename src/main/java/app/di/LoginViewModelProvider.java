package app.di;

import app.auth.ConnectivityObserver;
import app.auth.InstallationInfo;
import eu.obvano.data.model.Portal;
import mg.izytv.izytv.R;
import app.repository.NotificationCleaner;
import app.viewmodels.MainMenuViewModel;

public final class LoginViewModelProvider extends fd.i_2 implements ed.p_2 {
    public static final LoginViewModelProvider INSTANCE = new LoginViewModelProvider();

    public LoginViewModelProvider() {
        super(2);
    }

    @Override
    public Object m(Object receiver, Object arguments) {
        hf.b_2 scope = (hf.b_2) receiver;
        Portal portal = (Portal) ParameterResolver.resolve(scope, "$this$viewModel", (ef.a_2) arguments, "$dstr$portal", Portal.class, 0);
        String defaultLogin = u7.f_2.l(scope).getString(R.string.default_login);
        u7.f_2.r(defaultLogin, "androidContext().getString(R.string.default_login)");
        boolean hasDefaultCredentials = true;
        boolean hasDefaultLogin = defaultLogin.length() > 0;
        if (hasDefaultLogin) {
            String defaultPassword = u7.f_2.l(scope).getString(R.string.default_password);
            u7.f_2.r(defaultPassword, "androidContext().getStri\u2026.string.default_password)");
            if (defaultPassword.length() <= 0) {
                hasDefaultCredentials = false;
            }
        } else {
            hasDefaultCredentials = false;
        }
        ConnectivityObserver connectivityObserver = (ConnectivityObserver) scope.a(fd.s_2.a(ConnectivityObserver.class), null, null);
        InstallationInfo installationInfo = (InstallationInfo) scope.a(fd.s_2.a(InstallationInfo.class), null, null);
        NotificationCleaner notificationCleaner = (NotificationCleaner) scope.a(fd.s_2.a(NotificationCleaner.class), null, null);
        boolean showAllSections = u7.f_2.l(scope).getResources().getBoolean(R.bool.show_all_sections);
        return new MainMenuViewModel(connectivityObserver, installationInfo, hasDefaultCredentials, notificationCleaner, portal, showAllSections, pd.r0_2.a);
    }
}
