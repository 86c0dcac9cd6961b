/*
 * Kotlin zero-argument function object that builds the MuteButton icon map from the captured
 * context when the Lazy first asks for it.
 */
package eu.obvano.tv.views;

import android.content.Context;
import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.util.Map;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import androidx.core.content.ContextCompat;

public final class MuteButtonIconsFactory extends Lambda implements Function0 {
    public final Context $context;

    public MuteButtonIconsFactory(Context context) {
        super(0);
        this.$context = context;
    }

    @Override 
    public final Map<Boolean, Drawable> invoke() {
        // static read that makes sure ContextCompat is initialized
        Object lock = ContextCompat.class;
        // Keys are booleans matching the muted flag: false maps to ic_volume_on and true to
        // ic_volume_off, so a lookup by muted picks the icon directly.
        return MapsKt.mapOf(new Pair[]{new Pair(Boolean.FALSE, ContextCompat.getDrawable(this.$context, mg.izytv.izytv.R.drawable.ic_volume_on)), new Pair(Boolean.TRUE, ContextCompat.getDrawable(this.$context, mg.izytv.izytv.R.drawable.ic_volume_off))});
    }
}
