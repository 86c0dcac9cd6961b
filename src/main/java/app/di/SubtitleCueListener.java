/*
 * An ExoPlayer text output that forwards each cue list it receives straight to the SubtitleView
 * given at construction.
 */
package app.di;

import com.google.android.exoplayer2.ui.SubtitleView;

import com.google.android.exoplayer2.text.TextOutput;

import java.util.List;

public final class SubtitleCueListener implements TextOutput {
    public final SubtitleView subtitleView;

    public SubtitleCueListener(SubtitleView subtitleView) {
        this.subtitleView = subtitleView;
    }

    @Override
    public final void onCues(List list) {
        SubtitleView subtitleView = this.subtitleView;
        // The view is checked again on every call, so a null view only fails when the first cues
        // arrive.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(subtitleView, "$subtitleView");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "cues");
        subtitleView.setCues(list);
    }
}
