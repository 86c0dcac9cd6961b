package eu.obvano.tv.views;

import android.content.Context;
import android.util.AttributeSet;

import app.model.PlaybackAction;

import mg.izytv.izytv.R;

import strings.StringUtils;

import text.FormatKt;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;

/**
 * Label follows a PlaybackAction state; it starts as Play with no episode info.
 */
public final class PlayButton extends DetailsActionButton {
    public PlaybackAction state;

    public PlayButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        this.state = new PlaybackAction.Play(null, 1);
        // static read that makes sure ContextCompat is initialized
        Object lock = ContextCompat.a;
        setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.Api21Impl.getDrawable(context, R.drawable.ic_play), null, null, null);
        updateText(this.state);
    }

    /**
     * Play or Resume labels get episode info appended when it is non-blank, for example "Play
     * S1E2"; any other action type clears the text.
     */
    public final void updateText(PlaybackAction playbackAction) {
        String str;
        if (playbackAction instanceof PlaybackAction.Play) {
            str = getResources().getString(R.string.label_play);
            Intrinsics.checkNotNullExpressionValue(str, "resources.getString(R.string.label_play)");
            PlaybackAction.Play play = (PlaybackAction.Play) playbackAction;
            String str2 = play.episodeInfo;
            if (str2 != null && !StringUtils.isBlank(str2)) {
                str = FormatKt.format(new Object[]{str, play.episodeInfo}, 2, "%s %s", "format(this, *args)");
            }
        } else if (playbackAction instanceof PlaybackAction.Resume) {
            str = getResources().getString(R.string.label_continue);
            Intrinsics.checkNotNullExpressionValue(str, "resources.getString(R.string.label_continue)");
            PlaybackAction.Resume resume = (PlaybackAction.Resume) playbackAction;
            String str3 = resume.episodeInfo;
            if (str3 != null && !StringUtils.isBlank(str3)) {
                str = FormatKt.format(new Object[]{str, resume.episodeInfo}, 2, "%s %s", "format(this, *args)");
            }
        } else {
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
        updateText(playbackAction);
    }
}
