/*
 * Builds coreModule once, at class initialization, from ServicesModuleDefinitions with eager
 * creation off.
 */
package app.di;

import org.koin.dsl.ModuleDSLKt;
import org.koin.core.module.Module;

public final class ServicesModule {
    public static final Module coreModule = ModuleDSLKt.module(false, ServicesModuleDefinitions.instance);
}
