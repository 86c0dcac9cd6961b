package app.di;

import app.repository.ChannelRepository;
import app.repository.DeviceRepository;
import app.viewmodels.RegionSelectionViewModel;

public final class DvbNetworkViewModelProvider extends fd.i_2 implements ed.p_2 {
    public static final DvbNetworkViewModelProvider INSTANCE = new DvbNetworkViewModelProvider();

    public DvbNetworkViewModelProvider() {
        super(2);
    }

    @Override
    public Object m(Object receiver, Object arguments) {
        hf.b_2 scope = (hf.b_2) receiver;
        String dvbNetwork = (String) ParameterResolver.resolve(scope, "$this$viewModel", (ef.a_2) arguments, "$dstr$dvbNetwork", String.class, 0);
        ChannelRepository channelRepository = (ChannelRepository) scope.a(fd.s_2.a(ChannelRepository.class), null, null);
        DeviceRepository deviceRepository = (DeviceRepository) scope.a(fd.s_2.a(DeviceRepository.class), null, null);
        return new RegionSelectionViewModel(dvbNetwork, channelRepository, deviceRepository, pd.r0_2.a);
    }
}
