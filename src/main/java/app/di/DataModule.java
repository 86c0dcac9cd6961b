/*
 * Holds one Koin module, built at class load with createdAtStart off, from DataModuleDefinition's
 * registrations.
 */
package app.di;

import org.koin.dsl.ModuleDSLKt;
import org.koin.core.module.Module;

public final class DataModule {
    public static final Module module;

    static {
        module = ModuleDSLKt.module(false, DataModuleDefinition.INSTANCE);
    }
}
