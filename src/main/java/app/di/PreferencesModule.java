package app.di;

import builders.FlowBuilders;
import org.koin.core.module.Module;

public final class PreferencesModule {
    public static final Module module;

    static {
        // Builds the preferences module once at class load.
        module = FlowBuilders.module(false, PreferencesModuleDefinition.INSTANCE, 1);
    }
}
