/*
 * Creates a VodDetailStore. It passes five repositories resolved from the Koin scope, the Default
 * dispatcher, and a flag computed from the default_login and default_password string resources.
 * The flag is worked out before the constructor call because the password resource is consulted
 * only when the login resource is non-empty.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import app.repository.CustomerRepository;
import app.repository.RatingRepository;
import app.repository.RecommendationRepository;
import app.repository.VendorRepository;
import app.repository.VodRepository;
import kotlin.jvm.internal.Intrinsics;
import org.koin.android.ext.koin.ModuleExtKt;
import app.viewmodels.VodDetailStore;

public final class LoginViewModelFactory2 extends Lambda implements Function2 {
    public static final LoginViewModelFactory2 INSTANCE = new LoginViewModelFactory2();

    public LoginViewModelFactory2() {
        super(2);
    }

    @Override
    public final Object invoke(Object $this$viewModel, Object it) {
        ParametersHolder it2 = (ParametersHolder) it;
        Intrinsics.checkNotNullParameter((Scope) $this$viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it2, "it");
        // The customer repository is resolved first, before any resource is read. The remaining
        // repositories are resolved in argument order inside the constructor call.
        CustomerRepository customerRepository = (CustomerRepository) ((Scope) $this$viewModel).get(Reflection.getOrCreateKotlinClass(CustomerRepository.class), null, null);
        String string = ModuleExtKt.androidContext((Scope) $this$viewModel).getString(mg.izytv.izytv.R.string.default_login);
        Intrinsics.checkNotNullExpressionValue(string, "androidContext().getString(R.string.default_login)");
        // true when either the default login or the default password is empty
        boolean bl = false;
        // This check short-circuits: with an empty login the password is never read, and the else
        // branch sets the flag. For example, login "demo" with password "pw" leaves bl false,
        // while login "demo" with an empty password sets it true.
        if (!(string.length() == 0)) {
            String string2 = ModuleExtKt.androidContext((Scope) $this$viewModel).getString(mg.izytv.izytv.R.string.default_password);
            Intrinsics.checkNotNullExpressionValue(string2, "androidContext().getStri\u2026.string.default_password)");
            if (string2.length() == 0) {
                bl = true;
            }
        } else {
            bl = true;
        }
        return new VodDetailStore(
                customerRepository,
                bl,
                (RatingRepository) ((Scope) $this$viewModel).get(Reflection.getOrCreateKotlinClass(RatingRepository.class), null, null),
                (RecommendationRepository) ((Scope) $this$viewModel).get(Reflection.getOrCreateKotlinClass(RecommendationRepository.class), null, null),
                (VendorRepository) ((Scope) $this$viewModel).get(Reflection.getOrCreateKotlinClass(VendorRepository.class), null, null),
                (VodRepository) ((Scope) $this$viewModel).get(Reflection.getOrCreateKotlinClass(VodRepository.class), null, null),
                kotlinx.coroutines.Dispatchers.getDefault());
    }
}
