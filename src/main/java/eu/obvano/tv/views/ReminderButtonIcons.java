package eu.obvano.tv.views;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import mg.izytv.izytv.R;

import sc.d_2;

import tc.u_2;

import z.b_2;

/**
 * Lazy builder of the reminder button's icon map, keyed by whether a reminder is set.
 */
public final class ReminderButtonIcons extends i_2 implements a_2 {
    public final Context context;

    public ReminderButtonIcons(Context context) {
        super(0);

        this.context = context;
    }

    @Override
    public Object e() {
        // Both keys always get an entry, so applyState never looks up a missing icon.
        d_2[] pairs = new d_2[2];
        // Reads the helper's lock field, which also loads that class
        Object lock = b_2.a;
        pairs[0] = new d_2<>(Boolean.FALSE, b_2.b_3.b(this.context, R.drawable.ic_reminder_not_set));
        pairs[1] = new d_2<>(Boolean.TRUE, b_2.b_3.b(this.context, R.drawable.ic_reminder_set));
        return u_2.M(pairs);
    }
}
