package app.di;

import app.auth.IdBlacklist;
import cache.CacheFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import errors.LoadErrorPolicy;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.TypeQualifier;
import org.koin.core.scope.Scope;
import playback.BufferingLoadControl;
import playback.VideoPlayer;
import app.player.EdgeStreamPlayer;
import app.player.MarlinRuntime;
import app.player.WidevineProxyCallback;
import support.SupportFunctions;
import trackselection.MediaTrackSelector;

/**
 * Builds an EdgeStreamPlayer from the view parameters plus a load control created for each
 * instance.
 */
public final class PlayerViewModelFactory extends Lambda implements Function2 {
    public static final PlayerViewModelFactory INSTANCE = new PlayerViewModelFactory();

    public PlayerViewModelFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object $this$factory, Object it) {
        ParametersHolder it2 = (ParametersHolder) it;
        // Position 0 of the parameters is the ad view provider, and position 1 is the subtitle
        // view.
        AdsLoader.AdViewProvider extras1 = (AdsLoader.AdViewProvider) ParameterResolver.resolve((Scope) $this$factory, "$this$factory", it2,
                "$dstr$adViewProvider$subtitleView", AdsLoader.AdViewProvider.class, 0);
        SubtitleView extras2 = (SubtitleView) it2.elementAt(1, Reflection.getOrCreateKotlinClass(SubtitleView.class));

        // Trimming allocator that uses 64 KiB segments.
        DefaultAllocator allocator = new DefaultAllocator(true, 65536);
        // Buffering is set in milliseconds: 15000 minimum and 50000 maximum buffer, with 2500 to
        // start playback and 5000 to resume after a rebuffer.
        BufferingLoadControl loadControl = new BufferingLoadControl(
                allocator,
                15000, 50000, 50000, 2500, 5000, -1, true, 0, false);
        // The same track selector instance is passed both to the VideoPlayer supplier and to the
        // player itself, so the two share it.
        MediaTrackSelector bandwidthMeter = (MediaTrackSelector) ((Scope) $this$factory).get(Reflection.getOrCreateKotlinClass(MediaTrackSelector.class), null, null);
        return new EdgeStreamPlayer(
                extras1,
                (DataSource.Factory) ((Scope) $this$factory).get(Reflection.getOrCreateKotlinClass(DataSource.Factory.class), null, null),
                (IdBlacklist) ((Scope) $this$factory).get(Reflection.getOrCreateKotlinClass(IdBlacklist.class), null, null),
                (LoadErrorPolicy) ((Scope) $this$factory).get(Reflection.getOrCreateKotlinClass(LoadErrorPolicy.class), new TypeQualifier(Reflection.getOrCreateKotlinClass(ExoPlaybackException.class)), null),
                new CacheFactory.Builder(SupportFunctions.androidContext((Scope) $this$factory)),
                (MarlinRuntime) ((Scope) $this$factory).get(Reflection.getOrCreateKotlinClass(MarlinRuntime.class), null, null),
                (VideoPlayer) ((Scope) $this$factory).get(Reflection.getOrCreateKotlinClass(VideoPlayer.class), null,
                        new SubtitlePlayerFactory(loadControl, bandwidthMeter, extras2)
                ),
                bandwidthMeter,
                (WidevineProxyCallback) ((Scope) $this$factory).get(Reflection.getOrCreateKotlinClass(WidevineProxyCallback.class), null, null)
                );
    }
}
