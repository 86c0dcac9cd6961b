/*
 * Builds a ProgramDetailViewModel for one id passed as the first definition parameter. It also
 * uses five repositories from the scope, the default dispatcher and a flag from the login
 * resources.
 */
package app.di;

import app.repository.ChannelRepository;
import app.repository.CustomerRepository;
import app.repository.RatingRepository;
import app.repository.RecommendationRepository;
import app.repository.RecordingRepository;
import app.viewmodels.ProgramDetailViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import mg.izytv.izytv.R;
import org.koin.core.scope.Scope;

public final class LoginViewModelDef extends Lambda implements Function2 {
    public static final LoginViewModelDef INSTANCE = new LoginViewModelDef();

    public LoginViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        // Parameter 0 is read as a Long and unboxed through Number, so callers must pass a numeric
        // value at that position. Unlike the sibling definitions, the scope is not null-checked
        // here.
        long longValue = ((Number) ((org.koin.core.parameter.ParametersHolder) obj2).elementAt(0, Reflection.getOrCreateKotlinClass(Long.class))).longValue();
        ChannelRepository channelRepository = (ChannelRepository) scope.get(Reflection.getOrCreateKotlinClass(ChannelRepository.class), null, null);
        CustomerRepository customerRepository = (CustomerRepository) scope.get(Reflection.getOrCreateKotlinClass(CustomerRepository.class), null, null);
        String string = org.koin.android.ext.koin.ModuleExtKt.androidContext(scope).getString(R.string.default_login);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "androidContext().getString(R.string.default_login)");
        // True when no default login or no default password is configured.
        boolean z = string.length() == 0;
        // The password string is fetched only when a login is set, and then z equals whether the
        // password is empty. For example, a set login with a set password gives false.
        if (!z) {
            String string2 = org.koin.android.ext.koin.ModuleExtKt.androidContext(scope).getString(R.string.default_password);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "androidContext().getStri\u2026.string.default_password)");
            z = string2.length() == 0;
        }
        // The id goes first and the flag fourth in the constructor. The rating, recommendation and
        // recording repositories are resolved inline in argument order.
        return new ProgramDetailViewModel(longValue, channelRepository, customerRepository, z,
                (RatingRepository) scope.get(Reflection.getOrCreateKotlinClass(RatingRepository.class), null, null),
                (RecommendationRepository) scope.get(Reflection.getOrCreateKotlinClass(RecommendationRepository.class), null, null),
                (RecordingRepository) scope.get(Reflection.getOrCreateKotlinClass(RecordingRepository.class), null, null),
                kotlinx.coroutines.Dispatchers.getDefault());
    }
}
