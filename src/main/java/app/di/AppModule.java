package app.di;

import flow.FlowBuilders;
import org.koin.core.module.Module;

/**
 * Holds the application's dependency module, built once when the class loads.
 */
public final class AppModule {

    /**
     * The definitions in ModuleDefinitions are registered when the module is built, with
     * createdAtStart set to false.
     */
    public static final Module module = FlowBuilders.module(false, ModuleDefinitions.INSTANCE, 1);
}
