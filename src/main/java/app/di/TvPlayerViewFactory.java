/*
 * Holds the values that PlayerViewsFactory passes to the TvBroadcastPlayer definition. When Koin
 * calls invoke during resolution, it wraps them as parameters.
 */
package app.di;

import android.media.tv.TvView;
import app.player.DateCallback;
import app.player.DateFlagCallback;
import org.koin.core.parameter.ParametersHolderKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TvPlayerViewFactory extends Lambda implements Function0 {
    public final DateCallback repository;
    public final DateFlagCallback useCase;
    public final TvView tvView;

    public TvPlayerViewFactory(DateCallback repository, DateFlagCallback useCase, TvView tvView) {
    super(0);
    this.repository = repository;
    this.useCase = useCase;
    this.tvView = tvView;
}
 @Override
    public Object invoke() {
        // Index 0 is the DateCallback, 1 the DateFlagCallback and 2 the TvView; the receiving
        // definition must read them in that order.
        return ParametersHolderKt.parametersOf(this.repository, this.useCase, this.tvView);
    }
}
