/*
 * Details-screen action button with a fixed play icon whose label follows a PlaybackAction.
 * setState stores the action and relabels the button; updateText maps Play to label_play and
 * Resume to label_continue, appending episode info when it is present.
 */
package eu.obvano.tv.views;

import android.content.Context;
import android.util.AttributeSet;

import app.model.PlaybackAction;

import mg.izytv.izytv.R;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;
import text.FormatKt;

public final class PlayButton extends DetailsActionButton {
    public PlaybackAction state;

    public PlayButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        this.state = new PlaybackAction.Play(null, 1);
        // static read that makes sure ContextCompat is initialized
        Object lock = ContextCompat.class;
        setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_play), null, null, null);
        // Applies the label for the default Play state before any setState call.
        updateText(this.state);
    }

    public final void updateText(PlaybackAction playbackAction) {
        String str;
        if (playbackAction instanceof PlaybackAction.Play) {
            str = getResources().getString(R.string.label_play);
            Intrinsics.checkNotNullExpressionValue(str, "resources.getString(R.string.label_play)");
            PlaybackAction.Play play = (PlaybackAction.Play) playbackAction;
            String str2 = play.episodeInfo;
            if (str2 != null && !StringsKt.isBlank(str2)) {
                // Episode info is joined with a single space: for example, a label of "Play" and
                // info "S1 E2" give "Play S1 E2", while null or blank info leaves the bare label.
                str = String.format("%s %s", str, play.episodeInfo);
            }
        } else if (playbackAction instanceof PlaybackAction.Resume) {
            str = getResources().getString(R.string.label_continue);
            Intrinsics.checkNotNullExpressionValue(str, "resources.getString(R.string.label_continue)");
            PlaybackAction.Resume resume = (PlaybackAction.Resume) playbackAction;
            String str3 = resume.episodeInfo;
            if (str3 != null && !StringsKt.isBlank(str3)) {
                str = String.format("%s %s", str, resume.episodeInfo);
            }
        } else {
            // Any other PlaybackAction subtype clears the text by passing null to setText.
            str = null;
        }
        setText(str);
    }

    public final PlaybackAction getState() {
        return this.state;
    }

    public final void setState(PlaybackAction playbackAction) {
        Intrinsics.checkNotNullParameter(playbackAction, "value");
        this.state = playbackAction;
        // Only the label tracks the new action; the icon set in the constructor stays the same.
        updateText(playbackAction);
    }
}
