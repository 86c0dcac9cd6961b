/*
 * Holds the four values that PlayerViewsFactory passes to the StreamPlayer definition. When Koin
 * calls invoke during resolution, it turns them into a parameter holder.
 */
package app.di;

import app.player.DateCallback;
import app.player.DateFlagCallback;
import org.koin.core.parameter.ParametersHolderKt;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.ui.SubtitleView;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.google.android.exoplayer2.source.ads.AdsLoader;

public final class SubtitleAdsViewFactory extends Lambda implements Function0 {
    public final AdViewProvider adViewProvider;
    public final SubtitleView subtitleView;
    public final DateCallback repository;
    public final DateFlagCallback useCase;

    public SubtitleAdsViewFactory(AdViewProvider adViewProvider, SubtitleView subtitleView, DateCallback repository, DateFlagCallback useCase) {
    super(0);
    this.adViewProvider = adViewProvider;
    this.subtitleView = subtitleView;
    this.repository = repository;
    this.useCase = useCase;
}

    @Override
    public Object invoke() {
        // The order is ad view provider, subtitle view, DateCallback, then DateFlagCallback,
        // matching indices 0 to 3 of the receiving definition. Each call builds a new holder.
        return ParametersHolderKt.parametersOf(this.adViewProvider, this.subtitleView, this.repository, this.useCase);
    }
}
