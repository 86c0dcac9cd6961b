/*
 * Holds the app's single Koin module, filled by ModuleDefinitions and not created eagerly.
 */
package app.di;

import org.koin.dsl.ModuleDSLKt;
import org.koin.core.module.Module;

public final class AppModule {

    public static final Module module = ModuleDSLKt.module(false, ModuleDefinitions.INSTANCE);
}
