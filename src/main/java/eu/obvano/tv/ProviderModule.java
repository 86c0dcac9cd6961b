/*
 * Registers the Provider captured at construction as a Koin singleton in the root scope when a
 * module is built. The definition uses ProviderFactory to hand back that captured object. It is
 * indexed by the Provider class with no qualifier, so lookups for Provider resolve to it.
 */
package eu.obvano.tv;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;

import org.koin.core.definition.BeanDefinitionKt;

import org.koin.core.instance.SingleInstanceFactory;

import org.koin.core.module.Module;

import kotlin.jvm.functions.Function1;

import eu.obvano.data.model.Provider;

import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.registry.ScopeRegistry;


import kotlin.Unit;

import kotlin.collections.EmptyList;

public final class ProviderModule extends Lambda<Unit> implements Function1<Module, Unit> {
    public final Provider $provider;

    public ProviderModule(Provider provider) {
        super(1);
        this.$provider = provider;
    }

    @Override // ed.Function1
    public final Unit invoke(Module module) {
        Qualifier scopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // Kind.Singleton and the empty secondary-type list mean that only the Provider type itself
        // is indexed, and the instance is built once.
        BeanDefinition beanDefinition = new BeanDefinition<>(scopeQualifier, Reflection.getOrCreateKotlinClass(Provider.class),
                null, new ProviderFactory(this.$provider), Kind.Singleton, EmptyList.INSTANCE);
        SingleInstanceFactory factory = new SingleInstanceFactory<>(beanDefinition);
        // The key combines the Provider class, the null qualifier and the root scope qualifier,
        // and false is passed as the allowOverride flag for that key.
        module.saveMapping(BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeQualifier), factory, false);
        // Modules created eagerly keep their singletons for creation at start
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(factory);
        }
        return Unit.INSTANCE;
    }
}
