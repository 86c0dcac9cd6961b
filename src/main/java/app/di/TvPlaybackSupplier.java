/*
 * Captures an event listener, a stream listener and a TvView. On invoke it returns them as Koin
 * parameters in that order, at indices 0, 1 and 2.
 */
package app.di;

import android.media.tv.TvView;

import app.player.DateCallback;
import app.player.DateFlagCallback;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TvPlaybackSupplier extends Lambda implements Function0 {
    public final DateCallback eventListener;
    public final DateFlagCallback streamListener;
    public final TvView tvView;

    public TvPlaybackSupplier(DateCallback eventListener, DateFlagCallback streamListener, TvView tvView) {
        super(0);
        this.eventListener = eventListener;
        this.streamListener = streamListener;
        this.tvView = tvView;
    }

    @Override
    public Object invoke() {
        // A new holder is created per invoke. Its order must match the positions that the
        // consuming definition reads.
        return org.koin.core.parameter.ParametersHolderKt.parametersOf(this.eventListener, this.streamListener, this.tvView);
    }
}
