/*
 * DI definition that builds a VodDetailViewModel from the channel, event and vendor repositories,
 * each resolved from the scope without qualifier or parameters, and passes Dispatchers.Default as
 * its dispatcher. The parameters are null-checked but otherwise unused.
 */
package app.di;

import repository.ChannelRepository;
import app.repository.EventRepository;
import repository.VendorRepository;
import app.viewmodels.VodDetailViewModel;

import params.ParametersHolder;

import runtime.Lambda;
import runtime.Reflection;

import functions.Function2;

import scope.Scope;

import checks.Intrinsics;

import coroutines.Dispatchers;

public final class HomeViewModelDefinition extends Lambda implements Function2 {
    public static final HomeViewModelDefinition INSTANCE = new HomeViewModelDefinition();

    public HomeViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object values) {
        Scope $this$viewModel = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) values;
        // Fails with the parameter name if the container passes null, before any dependency is
        // resolved.
        Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // The argument order must follow the VodDetailViewModel constructor: channel, event and
        // vendor repository, then the dispatcher.
        return new VodDetailViewModel((ChannelRepository) $this$viewModel.get(Reflection.getOrCreateKotlinClass(ChannelRepository.class), null, null),
                (EventRepository) $this$viewModel.get(Reflection.getOrCreateKotlinClass(EventRepository.class), null, null),
                (VendorRepository) $this$viewModel.get(Reflection.getOrCreateKotlinClass(VendorRepository.class), null, null), Dispatchers.Default);
    }
}
