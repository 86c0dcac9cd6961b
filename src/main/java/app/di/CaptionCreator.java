/*
 * Function0 that wraps a SimpleExoPlayer into a one-element Koin parameter list on each call, so
 * the receiving definition reads the player at index 0.
 */
package app.di;

import org.koin.core.parameter.ParametersHolderKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.google.android.exoplayer2.SimpleExoPlayer;

public final class CaptionCreator extends Lambda implements Function0 {
    public final SimpleExoPlayer adsLoader;

    @Override
    public Object invoke() {
        return ParametersHolderKt.parametersOf(this.adsLoader);
    }

    public CaptionCreator(SimpleExoPlayer adsLoader) {
        super(0);
        this.adsLoader = adsLoader;
    }
}
