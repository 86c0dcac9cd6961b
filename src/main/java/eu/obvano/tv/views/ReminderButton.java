/*
 * An action button that switches between an unset and a set reminder look. Boolean-keyed maps of
 * icons (from ReminderButtonIcons) and titles (from string resources) are built lazily. applyState
 * looks up both maps for a flag, and setReminderSet stores the flag and then reapplies it. The
 * constructor starts unset and applies that state, so both maps are built during construction.
 */
package eu.obvano.tv.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.util.Map;

import mg.izytv.izytv.R;

import kotlin.Lazy;

import kotlin.collections.MapsKt;

public final class ReminderButton extends DetailsActionButton {
    public boolean reminderSet;
    public final Lazy icons;
    public final Lazy titles;

    public ReminderButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        icons = LazyKt.lazy(new ReminderButtonIcons(context));

        final class TitlesInitializer extends Lambda implements Function0 {
            TitlesInitializer() {
                super(0);
            }

            @Override
            public Map<Boolean, String> invoke() {
                // Exactly the false and true keys go in, so either flag finds a title.
                kotlin.Pair[] pairs = new kotlin.Pair[2];
                pairs[0] = new kotlin.Pair<>(Boolean.FALSE, getResources().getString(R.string.label_set_reminder));
                pairs[1] = new kotlin.Pair<>(Boolean.TRUE, getResources().getString(R.string.label_cancel_reminder));
                return MapsKt.mapOf(pairs);
            }
        }
        titles = LazyKt.lazy(new TitlesInitializer());

        // Writing the public reminderSet field directly changes no icon or text; only
        // setReminderSet also reapplies the state.
        reminderSet = false;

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

    public final void setReminderSet(boolean value) {
        reminderSet = value;
        applyState(value);
    }
}
