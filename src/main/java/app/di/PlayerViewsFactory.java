/*
 * Builds a StreamSwitchPlayer from two players that are resolved from the scope, each with its own
 * parameter list. The five caller parameters are split between them. The TvView goes only to the
 * TvBroadcastPlayer, the ad view provider and subtitle view go only to the StreamPlayer, and both
 * callbacks go to each.
 */
package app.di;

import android.media.tv.TvView;
import app.player.BasePlayer;
import app.player.DateCallback;
import app.player.DateFlagCallback;
import app.player.StreamPlayer;
import app.player.StreamSwitchPlayer;
import app.player.TvBroadcastPlayer;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.ui.SubtitleView;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import com.google.android.exoplayer2.source.ads.AdsLoader;

public final class PlayerViewsFactory extends Lambda implements Function2 {
    public static final PlayerViewsFactory INSTANCE = new PlayerViewsFactory();

    public PlayerViewsFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope it = (Scope) obj;
        ParametersHolder parameters = (ParametersHolder) obj2;
        // ParameterResolver reads slot 0 as the AdViewProvider. Slots 1 to 4 must hold the
        // subtitle view, the DateCallback, the DateFlagCallback and the TvView, in that order.
        AdViewProvider adViewProvider = (AdViewProvider) ParameterResolver.resolve(it, "$this$factory", parameters, "$dstr$adViewProvider$subtitleView$onEventRequestedListener$onStreamRequestedListener$tvView", AdViewProvider.class, 0);
        SubtitleView subtitleView = (SubtitleView) parameters.elementAt(1, Reflection.getOrCreateKotlinClass(SubtitleView.class));
        DateCallback repository = (DateCallback) parameters.elementAt(2, Reflection.getOrCreateKotlinClass(DateCallback.class));
        DateFlagCallback useCase = (DateFlagCallback) parameters.elementAt(3, Reflection.getOrCreateKotlinClass(DateFlagCallback.class));
        TvView tvView = (TvView) parameters.elementAt(4, Reflection.getOrCreateKotlinClass(TvView.class));
        // get calls this parameter factory to build the holder that the TvBroadcastPlayer
        // definition reads, so the order of its values must match that definition.
        TvPlayerViewFactory factory = new TvPlayerViewFactory(repository, useCase, tvView);
        BasePlayer tvBroadcastPlayer = (BasePlayer) it.get(Reflection.getOrCreateKotlinClass(TvBroadcastPlayer.class), null, factory);
        // The same two callbacks are reused here, so both players report through one pair of
        // callbacks.
        SubtitleAdsViewFactory factory2 = new SubtitleAdsViewFactory(adViewProvider, subtitleView, repository, useCase);
        BasePlayer streamPlayer = (BasePlayer) it.get(Reflection.getOrCreateKotlinClass(StreamPlayer.class), null, factory2);
        // The broadcast player is first and the stream player second; both are typed as
        // BasePlayer, so the compiler would not catch a swapped order.
        StreamSwitchPlayer streamSwitchPlayer = new StreamSwitchPlayer(tvBroadcastPlayer, streamPlayer);
        return streamSwitchPlayer;
    }
}
