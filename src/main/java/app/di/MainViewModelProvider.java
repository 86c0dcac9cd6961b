package app.di;

import app.auth.ConnectivityObserver;
import collections.CollectionJoiner;
import app.repository.SmsRepository;
import repository.VendorRepository;
import app.viewmodels.MacLoginViewModel;

public final class MainViewModelProvider extends fd.i_2 implements ed.p_2 {
    public static final MainViewModelProvider INSTANCE = new MainViewModelProvider();

    public MainViewModelProvider() {
        super(2);
    }

    @Override
    public Object m(Object receiver, Object arguments) {
        hf.b_2 scope = (hf.b_2) receiver;
        ef.a_2 parameters = (ef.a_2) arguments;
        u7.f_2.s(scope, "$this$viewModel");
        u7.f_2.s(parameters, "it");
        String join = CollectionJoiner.join(((ConnectivityObserver) scope.a(fd.s_2.a(ConnectivityObserver.class), null, null)).getLocalIpAddresses());
        SmsRepository smsRepository = (SmsRepository) scope.a(fd.s_2.a(SmsRepository.class), null, null);
        VendorRepository vendorRepository = (VendorRepository) scope.a(fd.s_2.a(VendorRepository.class), null, null);
        return new MacLoginViewModel(join, smsRepository, vendorRepository, pd.r0_2.a);
    }
}
