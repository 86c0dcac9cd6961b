/*
 * Builds a RegionSelectionViewModel for one DVB network, taking the network string from the call
 * parameters and the channel and device repositories from the Koin scope.
 */
package app.di;

import app.repository.ChannelRepository;
import app.repository.DeviceRepository;
import app.viewmodels.RegionSelectionViewModel;

public final class DvbNetworkViewModelProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final DvbNetworkViewModelProvider INSTANCE = new DvbNetworkViewModelProvider();

    public DvbNetworkViewModelProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        // The caller must pass the network as a String in the first parameter slot; a missing
        // value or one of another type makes resolution fail.
        String dvbNetwork = (String) ((org.koin.core.parameter.ParametersHolder) arguments).elementAt(0, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(String.class));
        ChannelRepository channelRepository = (ChannelRepository) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ChannelRepository.class), null, null);
        DeviceRepository deviceRepository = (DeviceRepository) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DeviceRepository.class), null, null);
        // The default dispatcher is passed in rather than IO, so the view model's own work runs on
        // the CPU-bound pool.
        return new RegionSelectionViewModel(dvbNetwork, channelRepository, deviceRepository, kotlinx.coroutines.Dispatchers.getDefault());
    }
}
