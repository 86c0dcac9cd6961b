package eu.obvano.tv;

import ed.Function2;

import ef.ParametersHolder;

import eu.obvano.data.model.Provider;

import fd.Lambda;

import hf.Scope;

/**
 * Koin definition body that hands back the Provider it was built with on every call, ignoring
 * scope and parameters.
 */
public final class ProviderFactory extends Lambda implements Function2<Scope, ParametersHolder, Provider> {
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
