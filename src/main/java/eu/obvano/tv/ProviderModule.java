package eu.obvano.tv;

import af.BeanDefinition;
import af.Kind;

import bc.DefinitionsKt;

import bf.SingleInstanceFactory;

import df.Module;

import ed.Function1;

import eu.obvano.data.model.Provider;

import ff.Qualifier;

import fd.Lambda;
import fd.Reflection;

import gf.ScopeRegistry;

import qa.ErrorMessages;

import sc.Unit;

import tc.EmptyList;

/**
 * Koin module body that registers the given Provider as a root-scope singleton.
 */
public final class ProviderModule extends Lambda implements Function1<Module, Unit> {
    public final Provider $provider;

    public ProviderModule(Provider provider) {
        super(1);
        this.$provider = provider;
    }

    @Override // ed.Function1
    public final Unit invoke(Module module) {
        Qualifier scopeQualifier = ScopeRegistry.rootScopeQualifier;
        // Keyed by the Provider type with no qualifier, so a second such registration shares the
        // same index key.
        BeanDefinition beanDefinition = new BeanDefinition<>(scopeQualifier, Reflection.getOrCreateKotlinClass(Provider.class),
                null, new ProviderFactory(this.$provider), Kind.Singleton, EmptyList.INSTANCE);
        // The final false stops an existing definition under this key from being overridden.
        SingleInstanceFactory factory = DefinitionsKt.saveSingleInstanceFactory(beanDefinition, module,
                ErrorMessages.indexKey(beanDefinition.primaryType, null, scopeQualifier), false);
        // Modules created eagerly keep their singletons for creation at start
        if (module._createdAtStart) {
            module.eagerInstances.add(factory);
        }
        return Unit.INSTANCE;
    }
}
