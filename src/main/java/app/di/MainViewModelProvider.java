package app.di;

import app.auth.ConnectivityObserver;
import collections.CollectionJoiner;
import app.repository.SmsRepository;
import repository.VendorRepository;
import app.viewmodels.MacLoginViewModel;

public final class MainViewModelProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final MainViewModelProvider INSTANCE = new MainViewModelProvider();

    public MainViewModelProvider() {
        super(2);
    }

    @Override
    public Object m(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder parameters = (org.koin.core.parameter.ParametersHolder) arguments;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        String join = CollectionJoiner.join(((ConnectivityObserver) scope.a(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ConnectivityObserver.class), null, null)).getLocalIpAddresses());
        SmsRepository smsRepository = (SmsRepository) scope.a(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SmsRepository.class), null, null);
        VendorRepository vendorRepository = (VendorRepository) scope.a(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(VendorRepository.class), null, null);
        return new MacLoginViewModel(join, smsRepository, vendorRepository, pd.r0_2.a);
    }
}
