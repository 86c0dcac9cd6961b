/*
 * A Koin definition lambda that builds a SimpleExoPlayer from three call-site parameters: a load
 * control, a track selector and a subtitle view. The RenderersFactory comes from the scope. The
 * lambda then wires the player's text output into the subtitle view, so subtitles drawn in that
 * view follow the player's cues.
 */
package app.di;

import com.google.android.exoplayer2.ui.SubtitleView;

import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.RenderersFactory;

public final class PlayerDefinition2 extends Lambda implements Function2 {
    public static final PlayerDefinition2 INSTANCE = new PlayerDefinition2();

    public PlayerDefinition2() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder holder = (ParametersHolder) obj2;

        // Only index 0 goes through ParameterResolver, which also null-checks the scope and the
        // holder. Indexes 1 and 2 are read from the holder directly, so callers must pass all
        // three in this order.
        LoadControl loadControl = (LoadControl) ParameterResolver.resolve(scope, "$this$factory", holder,
                "$dstr$loadControl$trackSelector$subtitleView", LoadControl.class, 0);
        TrackSelector trackSelector = (TrackSelector) holder.elementAt(1, Reflection.getOrCreateKotlinClass(TrackSelector.class));
        SubtitleView subtitleView = (SubtitleView) holder.elementAt(2, Reflection.getOrCreateKotlinClass(SubtitleView.class));

        // The renderers factory is resolved without a qualifier, and the context is the Android
        // context held by Koin.
        SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(org.koin.android.ext.koin.ModuleExtKt.androidContext(scope), (RenderersFactory) scope.get(Reflection.getOrCreateKotlinClass(RenderersFactory.class), null, null));
        builder.setLoadControl(loadControl);
        builder.setTrackSelector(trackSelector);
        SimpleExoPlayer player = builder.build();

        SubtitleCueListener listener = new SubtitleCueListener(subtitleView);
        // Cues already present when the player is built are pushed to the view straight away,
        // because the listener only hears about cues reported after it is added.
        if (!player.getCurrentCues().isEmpty()) {
            listener.onCues(player.getCurrentCues());
        }
        player.addTextOutput(listener);

        return player;
    }
}
