/*
 * Image button that toggles between two icons for the muted and unmuted states. The icon map is
 * built lazily by MuteButtonIconsFactory on first access, and each setMuted call stores the flag
 * and swaps in the drawable looked up by that boolean.
 */
package eu.obvano.tv.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import kotlin.LazyKt;

import java.util.Map;

import kotlin.Lazy;

import kotlin.jvm.internal.Intrinsics;

public final class MuteButton extends AppCompatImageButton {
    public final Lazy icons;
    public boolean muted;

    public MuteButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        this.icons = LazyKt.lazy(new MuteButtonIconsFactory(context));
        // muted is still false here, so the button starts with the unmuted icon and the lazy map
        // is built during construction.
        setImageDrawable(getIcons().get(Boolean.valueOf(this.muted)));
    }

    private final Map<Boolean, Drawable> getIcons() {
        return (Map) this.icons.getValue();
    }

    public final void setMuted(boolean muted) {
        this.muted = muted;
        setImageDrawable(getIcons().get(Boolean.valueOf(muted)));
    }

    // home: read as a property by the full-width preview card.
    public final boolean isMuted() {
        return this.muted;
    }
}
