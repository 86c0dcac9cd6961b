/*
 * Serves as the Koin definition function for Provider: it ignores the scope and parameters it
 * receives and returns the Provider captured at construction, so every resolution it serves hands
 * back that same object.
 */
package eu.obvano.tv;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;

import eu.obvano.data.model.Provider;

import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;

public final class ProviderFactory extends Lambda<Provider> implements Function2<Scope, ParametersHolder, Provider> {
    public final Provider $provider;

    public ProviderFactory(Provider provider) {
        super(2);
        this.$provider = provider;
    }

    @Override // ed.Function2
    public final Provider invoke(Scope scope, ParametersHolder parameters) {
        return this.$provider;
    }
}
