package app.di;

import builders.FlowBuilders;
import org.koin.core.module.Module;

public final class ServicesModule {
    /**
     * Module built once at class load from the single definitions lambda; the false flag is passed
     * through to FlowBuilders.module.
     */
    public static final Module coreModule = FlowBuilders.module(false, ServicesModuleDefinitions.instance, 1);
}
