package app.di;

import builders.FlowBuilders;
import org.koin.core.module.Module;

public final class DataModule {
    public static final Module module;

    static {
        // Builds the module once at class load; the definition lambda registers every bean into
        // it.
        module = FlowBuilders.module(false, DataModuleDefinition.INSTANCE, 1);
    }
}
