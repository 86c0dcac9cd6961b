/*
 * DI definition that builds a StreamRouter from three players resolved in the calling Scope.
 * invoke reads five positional parameters: an ad view provider, a subtitle view, two callbacks and
 * a TvView. It then asks the scope for a TvBroadcastPlayer, a TvPlayer and a StreamPlayer. Each
 * request carries a parameter supplier (TvPlaybackSupplier, ListenerPair, SubtitleViewFactory)
 * holding the subset of those values that player needs. The callers must pass the values at
 * indexes 0 to 4 in exactly this order.
 */
package app.di;

import android.media.tv.TvView;

import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.ui.SubtitleView;

import app.player.BasePlayer;
import app.player.DateCallback;
import app.player.DateFlagCallback;
import app.player.StreamPlayer;
import app.player.StreamRouter;
import app.player.TvBroadcastPlayer;
import player.TvPlayer;

import params.ParametersHolder;

import runtime.Lambda;
import runtime.Reflection;

import functions.Function0;
import functions.Function2;

import scope.Scope;

public final class AdsViewModelDefinition extends Lambda implements Function2 {
    public static final AdsViewModelDefinition INSTANCE = new AdsViewModelDefinition();

    public AdsViewModelDefinition() {
        // Arity 2 matches Function2, the receiver scope plus the parameters.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object values) {
        Scope $this$factory = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) values;

        // Index 0 is read through ParameterLookup.checkedGet; indexes 1 to 4 are read directly
        // with their expected classes.
        final AdsLoader.AdViewProvider adViewProvider = (AdsLoader.AdViewProvider) ParameterLookup.checkedGet($this$factory,
                "$this$factory", it,
                "$dstr$adViewProvider$subtitleView$onEventRequestedListener$onStreamRequestedListener$tvView",
                AdsLoader.AdViewProvider.class, 0);
        final SubtitleView subtitleView = (SubtitleView)it.get(1, Reflection.getOrCreateKotlinClass(SubtitleView.class));
        final DateCallback onEventRequestedListener = (DateCallback)it.get(2, Reflection.getOrCreateKotlinClass(DateCallback.class));
        final DateFlagCallback onStreamRequestedListener = (DateFlagCallback)it.get(3, Reflection.getOrCreateKotlinClass(DateFlagCallback.class));
        final TvView tvView = (TvView)it.get(4, Reflection.getOrCreateKotlinClass(TvView.class));
        // Each supplier goes in as the parameters argument of Scope.get, so the player definitions
        // receive the listeners captured here; the players reach StreamRouter in the order
        // broadcast, TV, stream.
        return new StreamRouter((BasePlayer) $this$factory.get(Reflection.getOrCreateKotlinClass(TvBroadcastPlayer.class), null, (Function0)(new TvPlaybackSupplier(onEventRequestedListener, onStreamRequestedListener, tvView))), (BasePlayer) $this$factory.get(Reflection.getOrCreateKotlinClass(TvPlayer.class), null, (Function0)(new ListenerPair(onEventRequestedListener, onStreamRequestedListener))), (BasePlayer) $this$factory.get(Reflection.getOrCreateKotlinClass(StreamPlayer.class), null, (Function0)(new SubtitleViewFactory(adViewProvider, subtitleView, onEventRequestedListener, onStreamRequestedListener))));
    }
}
