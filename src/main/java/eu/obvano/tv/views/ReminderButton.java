package eu.obvano.tv.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import b3.d_2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.util.Map;

import mg.izytv.izytv.R;

import kotlin.Lazy;

import tc.u_2;

/**
 * Details action button toggling between set-reminder and cancel-reminder icon and label; starts
 * unset.
 */
public final class ReminderButton extends DetailsActionButton {
    public boolean reminderSet;
    public final c_2 icons;
    public final c_2 titles;

    public ReminderButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Both maps are lazy, resolving resources on first use.
        icons = d_2.g(new ReminderButtonIcons(context));

        final class TitlesInitializer extends i_2 implements a_2 {
            TitlesInitializer() {
                super(0);
            }

            @Override
            public Map<Boolean, String> e() {
                sc.d_2[] pairs = new sc.d_2[2];
                // false means no reminder yet, so the label offers to set one; true offers to
                // cancel.
                pairs[0] = new sc.d_2<>(Boolean.FALSE, getResources().getString(R.string.label_set_reminder));
                pairs[1] = new sc.d_2<>(Boolean.TRUE, getResources().getString(R.string.label_cancel_reminder));
                return u_2.M(pairs);
            }
        }
        titles = d_2.g(new TitlesInitializer());

        reminderSet = false;

        // Shows the unset state immediately after construction.
        applyState(reminderSet);
    }

    private final Map<Boolean, Drawable> getIcons() {
        return (Map<Boolean, Drawable>) icons.getValue();
    }

    private final Map<Boolean, String> getTitles() {
        return (Map<Boolean, String>) titles.getValue();
    }

    public final void applyState(boolean value) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(getIcons().get(value), null, null, null);
        setText(getTitles().get(value));
    }

    /**
     * Reapplies even if the value did not change.
     */
    public final void setReminderSet(boolean value) {
        reminderSet = value;
        applyState(value);
    }
}
