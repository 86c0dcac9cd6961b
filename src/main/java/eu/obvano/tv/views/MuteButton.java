package eu.obvano.tv.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.o_2;

import delegates.Lazies;

import java.util.Map;

import core.LazyRef;

import kotlin.jvm.internal.Intrinsics;

/**
 * Image button that toggles between volume-on and volume-off icons; starts unmuted.
 */
public final class MuteButton extends o_2 {
    public final LazyRef icons;
    public boolean muted;

    public MuteButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        // Drawables load lazily on first access, which happens right away in the line below.
        this.icons = Lazies.lazy(new MuteButtonIconsFactory(context));
        setImageDrawable(getIcons().get(Boolean.valueOf(this.muted)));
    }

    private final Map<Boolean, Drawable> getIcons() {
        return (Map) this.icons.getValue();
    }

    public final void setMuted(boolean muted) {
        this.muted = muted;
        // The map holds both booleans, so the lookup always finds an icon.
        setImageDrawable(getIcons().get(Boolean.valueOf(muted)));
    }
}
