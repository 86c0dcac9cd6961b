/*
 * Holds a Koin module, built once when the class loads, by running ModuleInit's registrations on
 * it.
 */
package app.di;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public final class AppModule2 {

    public static final Module module = ModuleDSLKt.module(false, ModuleInit.INSTANCE);
}
