/*
 * Creates a VodDetailViewModel for one VOD item whose id the caller passes as the first parameter.
 * It resolves the customer, rating, recommendation, vendor, VOD and SMS repositories from the
 * scope. It also derives a flag from the default credential resources and passes the default
 * dispatcher.
 */
package app.di;

import android.content.Context;
import app.repository.CustomerRepository;
import app.repository.RatingRepository;
import app.repository.RecommendationRepository;
import app.repository.VendorRepository;
import app.repository.VodRepository;
import app.viewmodels.VodDetailViewModel;
import app.repository.SmsRepository;
import org.koin.android.ext.koin.ModuleExtKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function2;
import mg.izytv.izytv.R;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class VodDetailViewModelFactory extends Lambda implements Function2 {
    public static final VodDetailViewModelFactory INSTANCE = new VodDetailViewModelFactory();

    public VodDetailViewModelFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        // Slot 0 is cast to Number and widened with longValue, so a boxed Integer works as well as
        // a Long. A null or non-numeric value throws.
        long vodIdValue = ((Number) ((ParametersHolder) obj2).elementAt(0, Reflection.getOrCreateKotlinClass(Long.class))).longValue();
        CustomerRepository customerRepository =
                (CustomerRepository) scope.get(Reflection.getOrCreateKotlinClass(CustomerRepository.class), null, null);

        Context context = ModuleExtKt.androidContext(scope);
        String defaultLogin = context.getString(R.string.default_login);
        Intrinsics.checkNotNullExpressionValue(defaultLogin, "androidContext().getString(R.string.default_login)");
        // missTest starts true and becomes false only when both default strings are non-empty. An
        // empty login skips the password read and keeps it true, while a login and a password that
        // are both set turn it false. This is the same rule as manualLaunch in
        // LoginViewModelFactory.
        boolean missTest = true;
        if (defaultLogin.length() != 0) {
            Context context2 = ModuleExtKt.androidContext(scope);
            String defaultPassword = context2.getString(R.string.default_password);
            Intrinsics.checkNotNullExpressionValue(defaultPassword, "androidContext().getStri….string.default_password)");
            if (defaultPassword.length() != 0) {
                missTest = false;
            }
        }

        RatingRepository ratingRepository =
                (RatingRepository) scope.get(Reflection.getOrCreateKotlinClass(RatingRepository.class), null, null);
        RecommendationRepository recommendationRepository =
                (RecommendationRepository) scope.get(Reflection.getOrCreateKotlinClass(RecommendationRepository.class), null, null);
        VendorRepository vendorRepository =
                (VendorRepository) scope.get(Reflection.getOrCreateKotlinClass(VendorRepository.class), null, null);
        VodRepository vodRepository =
                (VodRepository) scope.get(Reflection.getOrCreateKotlinClass(VodRepository.class), null, null);

        // The arguments follow the constructor order: the id, the customer repository and the
        // flag, then the other repositories. SmsRepository is resolved inline just before the
        // dispatcher.
        final VodDetailViewModel profileSelectionViewModel = new VodDetailViewModel(
                vodIdValue,
                customerRepository,
                missTest,
                ratingRepository,
                recommendationRepository,
                vendorRepository,
                vodRepository,
                (SmsRepository) scope.get(Reflection.getOrCreateKotlinClass(SmsRepository.class), null, null),
                Dispatchers.getDefault());

        return profileSelectionViewModel;
    }
}
