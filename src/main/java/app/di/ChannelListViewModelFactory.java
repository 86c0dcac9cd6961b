/*
 * Koin view-model definition of the channel list: each call resolves the channel, event and vendor
 * repositories from the calling scope, unqualified and without parameters, and builds a
 * ChannelListViewModel with them and the IO dispatcher. The definition parameters are only
 * null-checked, and the single INSTANCE holds nothing between calls.
 */
package app.di;

import app.repository.ChannelRepository;
import app.repository.EventRepository;
import app.repository.VendorRepository;
import app.viewmodels.ChannelListViewModel;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Intrinsics;

/**
 * Extends Kotlin's Lambda with arity 2 so Koin can run it as the (Scope, ParametersHolder)
 * function of the definition.
 */
public final class ChannelListViewModelFactory extends Lambda implements Function2 {
    public static final ChannelListViewModelFactory INSTANCE = new ChannelListViewModelFactory();

    public ChannelListViewModelFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter((ParametersHolder) obj2, "it");
        // The three repositories are passed positionally, so their order here must match
        // ChannelListViewModel's constructor.
        ChannelRepository inject = (ChannelRepository)scope.get(Reflection.getOrCreateKotlinClass(ChannelRepository.class), null, null);
        EventRepository inject2 = (EventRepository)scope.get(Reflection.getOrCreateKotlinClass(EventRepository.class), null, null);
        VendorRepository inject3 = (VendorRepository)scope.get(Reflection.getOrCreateKotlinClass(VendorRepository.class), null, null);
        CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
        return new ChannelListViewModel(inject, inject2, inject3, ioDispatcher);

    }
}
