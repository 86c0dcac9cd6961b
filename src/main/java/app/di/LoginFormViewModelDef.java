/*
 * Assembles a PlayerViewModel from six repositories in the Koin scope, Dispatchers.Default and one
 * flag derived from two string resources. The flag is computed from default_login and
 * default_password between the repository lookups and is passed as the third constructor argument.
 */
package app.di;

import app.repository.ChannelRepository;
import app.repository.CustomerRepository;
import app.repository.RatingRepository;
import app.repository.RecommendationRepository;
import app.repository.RecordingRepository;
import app.repository.VendorRepository;
import app.viewmodels.PlayerViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import mg.izytv.izytv.R;
import org.koin.core.scope.Scope;

public final class LoginFormViewModelDef extends Lambda implements Function2 {
    public static final LoginFormViewModelDef INSTANCE = new LoginFormViewModelDef();

    public LoginFormViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        org.koin.core.parameter.ParametersHolder parametersHolder = (org.koin.core.parameter.ParametersHolder) obj2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parametersHolder, "it");
        ChannelRepository channelRepository = (ChannelRepository) scope.get(Reflection.getOrCreateKotlinClass(ChannelRepository.class), null, null);
        CustomerRepository customerRepository = (CustomerRepository) scope.get(Reflection.getOrCreateKotlinClass(CustomerRepository.class), null, null);
        // androidContext requires that an Android context was registered when Koin was started;
        // without one this call fails.
        String string = org.koin.android.ext.koin.ModuleExtKt.androidContext(scope).getString(R.string.default_login);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "androidContext().getString(R.string.default_login)");
        // True when no default login or no default password is configured.
        boolean z = false;
        // z2 records whether the login is empty. When it is true, the password resource is never
        // read and z takes its value.
        boolean z2 = string.length() == 0;
        if (!z2) {
            // This branch is only reached with a non-empty login. Here z becomes true only when
            // the password is empty and otherwise keeps its initial false. For example, a set
            // login with a set password gives false, and a set login with an empty password gives
            // true.
            String string2 = org.koin.android.ext.koin.ModuleExtKt.androidContext(scope).getString(R.string.default_password);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "androidContext().getStri\u2026.string.default_password)");
            if (string2.length() == 0) {
                z = true;
            }
        } else {
            z = z2;
        }
        // The constructor takes its arguments in this order: channel, customer, flag, rating,
        // recommendation, recording, vendor, then the dispatcher.
        RatingRepository ratingRepository = (RatingRepository) scope.get(Reflection.getOrCreateKotlinClass(RatingRepository.class), null, null);
        RecommendationRepository recommendationRepository = (RecommendationRepository) scope.get(Reflection.getOrCreateKotlinClass(RecommendationRepository.class), null, null);
        RecordingRepository recordingRepository = (RecordingRepository) scope.get(Reflection.getOrCreateKotlinClass(RecordingRepository.class), null, null);
        VendorRepository vendorRepository = (VendorRepository) scope.get(Reflection.getOrCreateKotlinClass(VendorRepository.class), null, null);
        return new PlayerViewModel(channelRepository, customerRepository, z, ratingRepository, recommendationRepository, recordingRepository, vendorRepository, kotlinx.coroutines.Dispatchers.getDefault());
    }
}
