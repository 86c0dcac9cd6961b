/*
 * Lazy initializer for the reminder button's icons. When invoked, it loads the not-set and set
 * drawables from the stored context and returns a read-only map keyed false and true, the same
 * keys the button's title map uses.
 */
package eu.obvano.tv.views;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import mg.izytv.izytv.R;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import androidx.core.content.ContextCompat;

public final class ReminderButtonIcons extends Lambda implements Function0 {
    public final Context context;

    public ReminderButtonIcons(Context context) {
        super(0);

        this.context = context;
    }

    @Override
    public Object invoke() {
        Pair[] pairs = new Pair[2];
        // Reads the helper's lock field, which also loads that class
        Object lock = ContextCompat.class;
        pairs[0] = new Pair<>(Boolean.FALSE, ContextCompat.getDrawable(this.context, R.drawable.ic_reminder_not_set));
        pairs[1] = new Pair<>(Boolean.TRUE, ContextCompat.getDrawable(this.context, R.drawable.ic_reminder_set));
        return MapsKt.mapOf(pairs);
    }
}
