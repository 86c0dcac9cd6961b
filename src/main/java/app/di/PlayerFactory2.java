/*
 * Definition that assembles a PlaybackStateFlow from two caller parameters plus services pulled
 * from the scope. The index-0 parameter goes straight into PlaybackStateFlow, and the SubtitleView
 * at index 1 goes to the player engine. Each call builds a fresh allocator and BufferLoadPolicy,
 * then resolves the track picker, data source factory, IdBlacklist, error formatter, MarlinRuntime
 * and Widevine callback. The engine is resolved with a PlayerFactory carrying this call's load
 * policy, track picker and subtitle view, so the engine and PlaybackStateFlow share one track
 * picker.
 */
package app.di;

import android.content.Context;

import allocation.ByteAllocator;
import app.auth.IdBlacklist;
import app.player.MarlinRuntime;
import app.player.PlaybackStateFlow;
import app.player.WidevineProxyCallback;
import checks.Checks;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ui.SubtitleView;
import errors.ErrorMessageFormatter;
import functions.Function2;
import jvm.ClassReferences;
import jvm.Lambda;
import options.PlaybackOptions;
import parameters.ParametersHolder;
import playercore.BufferLoadPolicy;
import playercore.PlayerEngine;
import qualifiers.TypeQualifier;
import reflect.ClassReference;
import scopes.Scope;
import tracks.TrackPicker;

public final class PlayerFactory2 extends Lambda implements Function2 {
    public static final PlayerFactory2 INSTANCE;

    @Override
    public Object invoke(Object o, Object o1) {
        Scope factory = (Scope) o;
        ParametersHolder it = (ParametersHolder) o1;
        com.google.android.exoplayer2.source.ads.b_2.a_2 adViewProvider = (com.google.android.exoplayer2.source.ads.b_2.a_2) ParameterResolver.resolve(factory, "$this$factory", it, "$dstr$adViewProvider$subtitleView", com.google.android.exoplayer2.source.ads.b_2.a_2.class, 0);
        // Callers must pass the subtitle view second, after the index-0 value read just above.
        SubtitleView subtitleView = (SubtitleView) it.elementAt(1, ClassReferences.of(SubtitleView.class));
        // The allocator and load policy are created per call rather than shared, so every engine
        // built here gets its own buffering state.
        ByteAllocator allocator = new ByteAllocator(true, 65536);
        BufferLoadPolicy loadControl = new BufferLoadPolicy(allocator, 15000, 50000, 50000, 2500, 5000, -1, true, 0, false);
        TrackPicker trackSelector = (TrackPicker) factory.get(ClassReferences.of(TrackPicker.class), null, null);
        com.google.android.exoplayer2.upstream.a_2.a_3 dataSourceFactory = (com.google.android.exoplayer2.upstream.a_2.a_3) factory.get(ClassReferences.of(com.google.android.exoplayer2.upstream.a_2.a_3.class), null, null);
        IdBlacklist idBlacklist = (IdBlacklist) factory.get(ClassReferences.of(IdBlacklist.class), null, null);
        ClassReference exceptionClass = ClassReferences.of(ExoPlaybackException.class);
        // The error formatter is looked up under a type qualifier on ExoPlaybackException, which
        // must match the qualifier it was registered under, or no definition is found.
        TypeQualifier exoPlaybackQualifier = new TypeQualifier(exceptionClass);
        ErrorMessageFormatter exoPlaybackError = (ErrorMessageFormatter) factory.get(ClassReferences.of(ErrorMessageFormatter.class), exoPlaybackQualifier, null);
        Context context = Checks.androidContext(factory);
        PlaybackOptions.Builder optionsBuilder = new PlaybackOptions.Builder(context);
        MarlinRuntime marlin = (MarlinRuntime) factory.get(ClassReferences.of(MarlinRuntime.class), null, null);
        // PlayerFactory is passed as the parameter source for the engine lookup, so the engine
        // receives this call's load policy and subtitle view along with the same trackSelector
        // later handed to PlaybackStateFlow.
        PlayerFactory playerFactory = new PlayerFactory(loadControl, trackSelector, subtitleView);
        PlayerEngine player = (PlayerEngine) factory.get(ClassReferences.of(PlayerEngine.class), null, playerFactory);
        WidevineProxyCallback widevineProxyCallback = (WidevineProxyCallback) factory.get(ClassReferences.of(WidevineProxyCallback.class), null, null);
        return new PlaybackStateFlow(adViewProvider, dataSourceFactory, idBlacklist, exoPlaybackError, optionsBuilder, marlin, player, trackSelector, widevineProxyCallback);
    }

    static {
        INSTANCE = new PlayerFactory2();
    }

    public PlayerFactory2() {
        super(2);
    }
}
