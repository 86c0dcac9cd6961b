/*
 * Builds featureModule once, at class initialization, by running FeatureModuleDefinitions against
 * a new Koin module with eager creation off.
 */
package app.di;

import org.koin.dsl.ModuleDSLKt;
import org.koin.core.module.Module;

public final class FeatureModule {
    public static final Module featureModule = ModuleDSLKt.module(false, FeatureModuleDefinitions.instance);
}
