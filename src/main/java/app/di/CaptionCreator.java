package app.di;

import builders.FlowBuilders;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import playercore.PlayerEngine;

public final class CaptionCreator extends Lambda implements Function0 {
    public final PlayerEngine adsLoader;

    @Override
    public Object invoke() {
        // Wraps the single engine as a one-element parameter list.
        return FlowBuilders.parametersOf(this.adsLoader);
    }

    public CaptionCreator(PlayerEngine adsLoader) {
        super(0);
        this.adsLoader = adsLoader;
    }
}
