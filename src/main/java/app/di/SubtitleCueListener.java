package app.di;

import com.google.android.exoplayer2.ui.SubtitleView;

import d5.CueListener;

import java.util.List;

/**
 * Forwards player cues to a subtitle view.
 */
public final class SubtitleCueListener implements CueListener {
    public final SubtitleView subtitleView;

    public SubtitleCueListener(SubtitleView subtitleView) {
        this.subtitleView = subtitleView;
    }

    @Override
    public final void onCues(List list) {
        SubtitleView subtitleView = this.subtitleView;
        u7.Intrinsics.checkNotNullParameter(subtitleView, "$subtitleView");
        // Cues must be non-null; an empty list clears the view.
        u7.Intrinsics.checkNotNullParameter(list, "cues");
        subtitleView.setCues(list);
    }
}
