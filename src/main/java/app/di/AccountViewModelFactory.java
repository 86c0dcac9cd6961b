/*
 * Creates an AppViewModel from eleven collaborators resolved out of the Koin scope, plus the
 * default coroutine dispatcher. The caller's parameters are null-checked but not read, so every
 * input comes from existing scope definitions. If any listed type has no definition, resolution
 * fails before the view model is constructed.
 */
package app.di;

import android.content.SharedPreferences;
import app.auth.ConnectivityObserver;
import app.auth.Session;
import app.repository.ChannelRepository;
import app.repository.DeviceRepository;
import app.repository.MessagingRepository;
import app.repository.ProfileRepository;
import app.repository.RepositoryManager;
import app.repository.SmsRepository;
import app.repository.VendorRepository;
import app.viewmodels.AppViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import androidx.tvprovider.media.tv.PreviewChannelHelper;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class AccountViewModelFactory extends Lambda implements Function2 {
    public static final AccountViewModelFactory INSTANCE = new AccountViewModelFactory();

    public AccountViewModelFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder parameters = (ParametersHolder) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Arguments are resolved left to right with no qualifier and no parameters, so each type
        // needs one unqualified definition. The default dispatcher passed last is the shared
        // coroutine pool for CPU-bound work.
        final AppViewModel appViewModel = new AppViewModel((ChannelRepository) scope.get(Reflection.getOrCreateKotlinClass(ChannelRepository.class), null, null), (ConnectivityObserver) scope.get(Reflection.getOrCreateKotlinClass(ConnectivityObserver.class), null, null), (DeviceRepository) scope.get(Reflection.getOrCreateKotlinClass(DeviceRepository.class), null, null), (MessagingRepository) scope.get(Reflection.getOrCreateKotlinClass(MessagingRepository.class), null, null), (PreviewChannelHelper) scope.get(Reflection.getOrCreateKotlinClass(PreviewChannelHelper.class), null, null), (ProfileRepository) scope.get(Reflection.getOrCreateKotlinClass(ProfileRepository.class), null, null), (Session) scope.get(Reflection.getOrCreateKotlinClass(Session.class), null, null), (SharedPreferences) scope.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null), (SmsRepository) scope.get(Reflection.getOrCreateKotlinClass(SmsRepository.class), null, null), (RepositoryManager) scope.get(Reflection.getOrCreateKotlinClass(RepositoryManager.class), null, null), (VendorRepository) scope.get(Reflection.getOrCreateKotlinClass(VendorRepository.class), null, null), Dispatchers.getDefault());
        return appViewModel;
    }
}
