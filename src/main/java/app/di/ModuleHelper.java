/*
 * Stores a bean definition in a Koin module under the given index key, wrapped in a
 * FactoryInstanceFactory so that each resolution creates a fresh instance.
 */
package app.di;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;

public final class ModuleHelper {
    public static void register(BeanDefinition beanDefinition, Module module, String str, boolean z) {
        module.saveMapping(str, new FactoryInstanceFactory<>(beanDefinition), z);
    }
}
