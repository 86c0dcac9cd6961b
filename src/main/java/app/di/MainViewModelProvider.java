/*
 * Builds the MacLoginViewModel, giving it the device's local IP addresses joined into one text,
 * together with the SMS and vendor repositories from the Koin scope.
 */
package app.di;

import app.auth.ConnectivityObserver;
import app.repository.SmsRepository;
import app.repository.VendorRepository;
import app.viewmodels.MacLoginViewModel;

public final class MainViewModelProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final MainViewModelProvider INSTANCE = new MainViewModelProvider();

    public MainViewModelProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder parameters = (org.koin.core.parameter.ParametersHolder) arguments;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        // The addresses are read once and joined with a comma and a space, so two entries "a" and
        // "b" become "a, b" and an empty list gives an empty string; later network changes do not
        // reach this value.
        String join = String.join(", ", ((ConnectivityObserver) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ConnectivityObserver.class), null, null)).getLocalIpAddresses());
        SmsRepository smsRepository = (SmsRepository) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SmsRepository.class), null, null);
        VendorRepository vendorRepository = (VendorRepository) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(VendorRepository.class), null, null);
        // The default dispatcher is injected, so the view model's coroutines run on the shared
        // CPU-bound pool unless a test passes another.
        return new MacLoginViewModel(join, smsRepository, vendorRepository, kotlinx.coroutines.Dispatchers.getDefault());
    }
}
