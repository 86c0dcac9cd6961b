/*
 * Assembles an EdgeStreamPlayer for playback with ads and subtitles. The caller passes an
 * AdViewProvider at index 0 and a SubtitleView at index 1. The factory builds a fresh allocator
 * and BufferLoadControl, resolves a DefaultTrackSelector once, and hands that same selector both
 * to the SimpleExoPlayer lookup and to EdgeStreamPlayer. The other collaborators come straight
 * from the Koin scope.
 */
package app.di;

import app.auth.IdBlacklist;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.util.ErrorMessageProvider;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.TypeQualifier;
import org.koin.core.scope.Scope;
import app.tvui.BufferLoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import app.player.EdgeStreamPlayer;
import app.player.MarlinRuntime;
import app.player.WidevineProxyCallback;
import org.koin.core.parameter.ParametersHolderKt;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.source.ads.AdsLoader;

public final class PlayerViewModelFactory extends Lambda implements Function2 {
    public static final PlayerViewModelFactory INSTANCE = new PlayerViewModelFactory();

    public PlayerViewModelFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object $this$factory, Object it) {
        ParametersHolder it2 = (ParametersHolder) it;
        AdViewProvider extras1 = (AdViewProvider) ParameterResolver.resolve((Scope) $this$factory, "$this$factory", it2,
                "$dstr$adViewProvider$subtitleView", AdViewProvider.class, 0);
        // elementAt reads the second parameter as a SubtitleView, so the caller's two values must
        // arrive in this order.
        SubtitleView extras2 = (SubtitleView) it2.elementAt(1, Reflection.getOrCreateKotlinClass(SubtitleView.class));

        // This is ExoPlayer's DefaultAllocator with trimOnReset enabled and 65536-byte individual
        // allocations. A new one is made on each call, so players never share an allocator.
        DefaultAllocator allocator = new DefaultAllocator(true, 65536);
        // These positional values go to the BufferLoadControl constructor unchanged. Most of them
        // are plain ints, so a reordering would still compile.
        BufferLoadControl loadControl = new BufferLoadControl(
                allocator,
                15000, 50000, 2500, 5000, -1, true, null, 0, false);
        // Holding the selector in a local makes the two uses below refer to one object. Resolving
        // it twice would make that depend on how the definition is scoped.
        DefaultTrackSelector bandwidthMeter = (DefaultTrackSelector) ((Scope) $this$factory).get(Reflection.getOrCreateKotlinClass(DefaultTrackSelector.class), null, null);
        // The ErrorMessageProvider lookup is qualified by the ExoPlaybackException type, and the
        // ads loader is passed as an unbuilt ImaAdsLoader.Builder. The SimpleExoPlayer parameters
        // are a lambda that Koin calls when it resolves that definition.
        return new EdgeStreamPlayer(
                extras1,
                (DataSource.Factory) ((Scope) $this$factory).get(Reflection.getOrCreateKotlinClass(DataSource.Factory.class), null, null),
                (IdBlacklist) ((Scope) $this$factory).get(Reflection.getOrCreateKotlinClass(IdBlacklist.class), null, null),
                (ErrorMessageProvider) ((Scope) $this$factory).get(Reflection.getOrCreateKotlinClass(ErrorMessageProvider.class), new TypeQualifier(Reflection.getOrCreateKotlinClass(ExoPlaybackException.class)), null),
                new ImaAdsLoader.Builder(org.koin.android.ext.koin.ModuleExtKt.androidContext((Scope) $this$factory)),
                (MarlinRuntime) ((Scope) $this$factory).get(Reflection.getOrCreateKotlinClass(MarlinRuntime.class), null, null),
                (SimpleExoPlayer) ((Scope) $this$factory).get(Reflection.getOrCreateKotlinClass(SimpleExoPlayer.class), null,
                        () -> ParametersHolderKt.parametersOf(loadControl, bandwidthMeter, extras2)
                ),
                bandwidthMeter,
                (WidevineProxyCallback) ((Scope) $this$factory).get(Reflection.getOrCreateKotlinClass(WidevineProxyCallback.class), null, null)
                );
    }
}
