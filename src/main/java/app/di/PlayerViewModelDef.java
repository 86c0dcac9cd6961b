/*
 * Builds a StreamPlayer from four caller parameters and a set of playback pieces, most of them
 * taken from the Koin scope. The load control and track selector are shared between the
 * StreamPlayer and the SimpleExoPlayer it receives, because that player is resolved with a
 * PlayerCreator carrying the same two objects plus the subtitle view.
 */
package app.di;

import android.content.Context;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.util.ErrorMessageProvider;

import app.auth.IdBlacklist;
import app.player.DateCallback;
import app.player.DateFlagCallback;
import app.player.MarlinRuntime;
import app.player.StreamPlayer;
import app.player.WidevineProxyCallback;
import app.tvui.BufferLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ui.SubtitleView;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.TypeQualifier;
import org.koin.core.scope.Scope;

public final class PlayerViewModelDef extends Lambda implements Function2 {
    public static final PlayerViewModelDef INSTANCE = new PlayerViewModelDef();

    public PlayerViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        org.koin.core.parameter.ParametersHolder parametersHolder = (org.koin.core.parameter.ParametersHolder) obj2;

        // Parameters arrive by position: 0 is the ad view provider, 1 the subtitle view, 2 the
        // event listener and 3 the stream listener. A caller passing them in another order fails
        // when they are read and cast.
        AdViewProvider adViewProvider = (AdViewProvider) ParameterResolver.resolve(scope,
                "$this$factory", parametersHolder,
                "$dstr$adViewProvider$subtitleView$onEventRequestedListener$onStreamRequestedListener",
                AdViewProvider.class, 0);
        SubtitleView subtitleView = (SubtitleView) parametersHolder.elementAt(1, Reflection.getOrCreateKotlinClass(SubtitleView.class));
        DateCallback onEventRequestedListener = (DateCallback) parametersHolder.elementAt(2, Reflection.getOrCreateKotlinClass(DateCallback.class));
        DateFlagCallback onStreamRequestedListener = (DateFlagCallback) parametersHolder.elementAt(3, Reflection.getOrCreateKotlinClass(DateFlagCallback.class));
        // The true argument makes the allocator trim its memory on reset, and each individual
        // allocation is 65536 bytes.
        DefaultAllocator allocator = new DefaultAllocator(true, 65536);
        // One BufferLoadControl is created per call and given both to PlayerCreator and to the
        // StreamPlayer, so the player and its wrapper hold the same object.
        BufferLoadControl bufferLoadControl = new BufferLoadControl(allocator, 15000, 50000, 2500, 5000, -1, true, null, 0, false);
        com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector = (com.google.android.exoplayer2.trackselection.DefaultTrackSelector) scope.get(Reflection.getOrCreateKotlinClass(com.google.android.exoplayer2.trackselection.DefaultTrackSelector.class), null, null);
        DataSource.Factory dataSourceFactory = (DataSource.Factory) scope.get(
                Reflection.getOrCreateKotlinClass(DataSource.Factory.class), null, null);
        IdBlacklist idBlacklist = (IdBlacklist) scope.get(Reflection.getOrCreateKotlinClass(IdBlacklist.class), null, null);
        // The error message provider is the one registered under a TypeQualifier for
        // ExoPlaybackException.
        ErrorMessageProvider errorReporter = (ErrorMessageProvider) scope.get(Reflection.getOrCreateKotlinClass(ErrorMessageProvider.class),
                new TypeQualifier(Reflection.getOrCreateKotlinClass(ExoPlaybackException.class)), null);
        Context context = org.koin.android.ext.koin.ModuleExtKt.androidContext(scope);
        // The ads loader builder is passed to StreamPlayer unbuilt, with only the Android context
        // set.
        ImaAdsLoader.Builder playerFactoriesBuilder = new ImaAdsLoader.Builder(context);
        MarlinRuntime marlinRuntime = (MarlinRuntime) scope.get(Reflection.getOrCreateKotlinClass(MarlinRuntime.class), null, null);
        PlayerCreator playerCreator = new PlayerCreator(bufferLoadControl, trackSelector, subtitleView);
        // Koin invokes PlayerCreator as the parameters definition for this lookup, so the
        // SimpleExoPlayer definition receives the load control, track selector and subtitle view
        // from above. All three must exist before this call.
        SimpleExoPlayer player = (SimpleExoPlayer) scope.get(Reflection.getOrCreateKotlinClass(SimpleExoPlayer.class), null, playerCreator);

        WidevineProxyCallback widevineProxyCallback = (WidevineProxyCallback) scope.get(Reflection.getOrCreateKotlinClass(WidevineProxyCallback.class), null, null);
        return new StreamPlayer(adViewProvider, dataSourceFactory, idBlacklist, errorReporter, onEventRequestedListener, onStreamRequestedListener,
                playerFactoriesBuilder, bufferLoadControl, marlinRuntime, player, trackSelector, widevineProxyCallback);
    }
}
