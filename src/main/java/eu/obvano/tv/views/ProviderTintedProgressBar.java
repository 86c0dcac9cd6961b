/*
 * Tints the bar's indeterminate and progress drawables with the current provider's colour, read
 * once during construction; when there is no provider or it has no colour, the bar keeps its
 * default tint, and later provider changes never retint it.
 */
package eu.obvano.tv.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import app.tvui.AppShared;

import eu.obvano.data.model.Provider;

public final class ProviderTintedProgressBar extends ProgressBar {
    public ProviderTintedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        Provider provider = AppShared.shared.provider.getValue();
        Integer color = provider != null ? provider.getColor() : null;
        if (color != null) {
            setIndeterminateTintList(ColorStateList.valueOf(color));
            setProgressTintList(ColorStateList.valueOf(color));
        }
    }
}
