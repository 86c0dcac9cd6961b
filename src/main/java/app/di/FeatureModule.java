package app.di;

import builders.FlowBuilders;
import org.koin.core.module.Module;

public final class FeatureModule {
    /**
     * Feature module built once at class load from the factory definitions lambda.
     */
    public static final Module featureModule = FlowBuilders.module(false, FeatureModuleDefinitions.instance, 1);
}
