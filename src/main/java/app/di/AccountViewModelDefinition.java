/*
 * Builds a ChannelStateViewModel for Koin. invoke receives the requesting scope and the call's
 * parameters, resolves the unqualified ChannelRepository and EventRepository from that scope, and
 * passes them with the Default coroutine dispatcher to the constructor. The parameters are
 * null-checked and otherwise unused. Each lookup throws from Koin if its type has no binding
 * reachable from the scope.
 */
package app.di;

import app.repository.ChannelRepository;
import app.repository.EventRepository;
import app.viewmodels.ChannelStateViewModel;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class AccountViewModelDefinition extends Lambda implements Function2 {
    /**
     * Holds no state, so one shared instance serves every registration that refers to it.
     */
    public static final AccountViewModelDefinition instance = new AccountViewModelDefinition();

    public AccountViewModelDefinition() {
        // Arity 2 declares the two arguments Koin passes: the scope and the parameters holder.
        super(2);
    }

    @Override
    public Object invoke(Object scopeValue, Object paramsValue) {
        Scope viewModel = (Scope)scopeValue;
        ParametersHolder parameters = (ParametersHolder)paramsValue;
        Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        Object channelRepository = viewModel.get(Reflection.getOrCreateKotlinClass(ChannelRepository.class), null, null);
        Object eventRepository = viewModel.get(Reflection.getOrCreateKotlinClass(EventRepository.class), null, null);
        return new ChannelStateViewModel((ChannelRepository)channelRepository, (EventRepository)eventRepository, Dispatchers.getDefault());
    }
}
