/*
 * A zero-argument function that captures a load control, a track selector and a SubtitleView when
 * it is constructed. Each time it is invoked, it passes the three to FlowBuilders.build and
 * returns the result.
 */
package app.di;

import com.google.android.exoplayer2.ui.SubtitleView;
import flow.FlowBuilders;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import playback.BufferingLoadControl;
import trackselection.MediaTrackSelector;

public final class SubtitlePlayerFactory extends Lambda implements Function0 {
    public final BufferingLoadControl loadControl;
    public final MediaTrackSelector bandwidthMeter;

    public final SubtitleView subtitleView;

    public SubtitlePlayerFactory(BufferingLoadControl loadControl,MediaTrackSelector bandwidthMeter,SubtitleView subtitleView) {
        super(0);
        this.loadControl = loadControl;
        this.bandwidthMeter = bandwidthMeter;
        this.subtitleView = subtitleView;
    }

    @Override
    public Object invoke() {
        // The three fields are final, so every invocation passes the same objects given to the
        // constructor.
        return FlowBuilders.build(this.loadControl, this.bandwidthMeter, this.subtitleView);
    }
}
