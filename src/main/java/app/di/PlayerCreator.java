/*
 * Function0 that packs a BufferLoadControl, a DefaultTrackSelector and a SubtitleView into one
 * Koin parameter list each time it is called. Their order fixes the indexes 0, 1 and 2 at which
 * the receiving definition must read them.
 */
package app.di;

import com.google.android.exoplayer2.ui.SubtitleView;

import app.tvui.BufferLoadControl;
import org.koin.core.parameter.ParametersHolderKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class PlayerCreator extends Lambda implements Function0 {
    public final BufferLoadControl adViewProvider;
    public final DefaultTrackSelector playerConfig;
    public final SubtitleView subtitleView;

    @Override
    public Object invoke() {
        return ParametersHolderKt.parametersOf(this.adViewProvider, this.playerConfig, this.subtitleView);
    }

    public PlayerCreator(BufferLoadControl adViewProvider, DefaultTrackSelector playerConfig, SubtitleView subtitleView) {
        super(0);
        this.adViewProvider = adViewProvider;
        this.playerConfig = playerConfig;
        this.subtitleView = subtitleView;
    }
}
