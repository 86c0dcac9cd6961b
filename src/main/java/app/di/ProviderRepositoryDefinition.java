/*
 * DI definition that builds CustomerRepository from the vendor id of the Provider resolved in the
 * scope, the CustomerApi and Dispatchers.IO. Only the vendor id is passed on, read once when this
 * definition runs, not the Provider itself.
 */
package app.di;

import eu.obvano.data.model.Provider;

import app.network.api.CustomerApi;
import app.repository.CustomerRepository;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlin.jvm.functions.Function2;

import org.koin.core.scope.Scope;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

public final class ProviderRepositoryDefinition extends Lambda implements Function2 {
    public static final ProviderRepositoryDefinition INSTANCE = new ProviderRepositoryDefinition();

    public ProviderRepositoryDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object values) {
        Scope $this$single = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) values;
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The Provider must already be resolvable in the scope, or this fails before the
        // repository is built.
        return new CustomerRepository(((Provider) $this$single.get(Reflection.getOrCreateKotlinClass(Provider.class), null, null)).getVendorId(), (CustomerApi) $this$single.get(Reflection.getOrCreateKotlinClass(CustomerApi.class), null, null), Dispatchers.getIO());
    }
}
