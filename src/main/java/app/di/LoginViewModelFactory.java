/*
 * Creates a PlaybackViewModel from seven repositories in the scope, the default dispatcher and one
 * flag derived from the app's default credential resources. The flag is true unless both the
 * default login and the default password strings are non-empty. It is passed to two constructor
 * arguments.
 */
package app.di;

import android.content.Context;
import org.koin.android.ext.koin.ModuleExtKt;
import app.repository.ChannelRepository;
import app.repository.CustomerRepository;
import app.repository.EventRepository;
import app.repository.RatingRepository;
import app.repository.RecommendationRepository;
import app.repository.RecordingRepository;
import app.repository.VendorRepository;
import app.viewmodels.PlaybackViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function2;
import mg.izytv.izytv.R;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class LoginViewModelFactory extends Lambda implements Function2 {
    public static final LoginViewModelFactory INSTANCE = new LoginViewModelFactory();

    public LoginViewModelFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder parameters = (ParametersHolder) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        Context context = ModuleExtKt.androidContext(scope);
        String defaultLogin = context.getString(R.string.default_login);
            Intrinsics.checkNotNullExpressionValue(defaultLogin, "androidContext().getString(R.string.default_login)");
        // z records whether both defaults are present. It starts false, so any missing value
        // leaves it that way.
        boolean z = false;
        // The password resource is only read when the login is non-empty. For example, login
        // "demo" with an empty password leaves z false and manualLaunch true, while both non-empty
        // make z true and manualLaunch false.
        if (defaultLogin.length() > 0) {
            Context context2 = ModuleExtKt.androidContext(scope);
            String defaultPassword = context2.getString(R.string.default_password);
                Intrinsics.checkNotNullExpressionValue(defaultPassword, "androidContext().getStri….string.default_password)");
            if (defaultPassword.length() > 0) {
                z = true;
            }
        }
        // manualLaunch is simply the negation of z.
        boolean manualLaunch = !z;
        // The same boolean fills both flag positions of the constructor. The repositories are
        // resolved without qualifiers or parameters.
        final PlaybackViewModel playbackViewModel = new PlaybackViewModel((ChannelRepository) scope.get(Reflection.getOrCreateKotlinClass(ChannelRepository.class), null, null), (CustomerRepository) scope.get(Reflection.getOrCreateKotlinClass(CustomerRepository.class), null, null), (EventRepository) scope.get(Reflection.getOrCreateKotlinClass(EventRepository.class), null, null), manualLaunch, manualLaunch, (RatingRepository) scope.get(Reflection.getOrCreateKotlinClass(RatingRepository.class), null, null), (RecommendationRepository) scope.get(Reflection.getOrCreateKotlinClass(RecommendationRepository.class), null, null), (RecordingRepository) scope.get(Reflection.getOrCreateKotlinClass(RecordingRepository.class), null, null), (VendorRepository) scope.get(Reflection.getOrCreateKotlinClass(VendorRepository.class), null, null), Dispatchers.getDefault());
        return playbackViewModel;
    }
}
