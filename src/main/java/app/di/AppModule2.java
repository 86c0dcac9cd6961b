package app.di;

import org.koin.core.module.Module;
import i3.FlowBuilders;

public final class AppModule2 {

    /**
     * Module built once at class load; ModuleInit registers every view model into it.
     */
    public static final Module module = FlowBuilders.createModule(false, ModuleInit.INSTANCE, 1);
}
