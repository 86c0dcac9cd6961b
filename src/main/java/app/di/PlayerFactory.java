/*
 * A zero-argument lambda that keeps a load control factory, a track selector and a subtitle view.
 * Each time it is invoked, it passes them to FlowBuilders.createPlayer and returns the result.
 */
package app.di;

import com.google.android.exoplayer2.ui.SubtitleView;

import ed.Function0;
import fd.Lambda;
import i3.FlowBuilders;
import n5.TrackSelector;
import x3.LoadControlFactory;

public final class PlayerFactory extends Lambda implements Function0 {
    /**
     * Set at construction and reused unchanged by every invoke.
     */
    public final LoadControlFactory loadControl;
    public final TrackSelector trackSelector;
    public final SubtitleView subtitleView;

    public PlayerFactory(LoadControlFactory loadControlFactory, TrackSelector trackSelector, SubtitleView subtitleView) {
        super(0);
        this.loadControl = loadControlFactory;
        this.trackSelector = trackSelector;
        this.subtitleView = subtitleView;
    }

    @Override
    public Object invoke() {
        return FlowBuilders.createPlayer(this.loadControl, this.trackSelector, this.subtitleView);
    }
}
