/*
 * An action button whose start icon and label follow a MutationType state. The icon and title maps
 * are built lazily, from RecordButtonIcons and from a local initializer that reads string
 * resources. applyState looks up both maps for a state and pushes the results onto the view. The
 * constructor starts in Add and applies it at once, so both maps are built during construction.
 * setState stores the new state and then reapplies it.
 */
package eu.obvano.tv.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

import mg.izytv.izytv.R;

import app.model.MutationType;

import kotlin.Lazy;

public final class RecordButton extends DetailsActionButton {
    public final Lazy icons;
    public final Lazy titles;
    public MutationType state;

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only Add and Remove have drawables, so Adding and Removing look up null and show their
        // title with no start icon.
        icons = LazyKt.lazy(new RecordButtonIcons(context));

        final class TitlesInitializer extends Lambda implements Function0 {
            TitlesInitializer() {
                super(0);
            }

            @Override
            public HashMap<MutationType, String> invoke() {
                HashMap<MutationType, String> map = new HashMap<>();
                map.put(MutationType.Add, getResources().getString(R.string.label_record));
                map.put(MutationType.Adding, getResources().getString(R.string.label_adding));
                map.put(MutationType.Remove, getResources().getString(R.string.label_event_remove_recording));
                map.put(MutationType.Removing, getResources().getString(R.string.label_removing));
                return map;
            }
        }
        titles = LazyKt.lazy(new TitlesInitializer());

        // Writing the public state field directly changes nothing on screen; only setState also
        // calls applyState.
        state = MutationType.Add;

        applyState(state);
    }

    private final HashMap<MutationType, Drawable> getIcons() {
        return (HashMap<MutationType, Drawable>) icons.getValue();
    }

    private final HashMap<MutationType, String> getTitles() {
        return (HashMap<MutationType, String>) titles.getValue();
    }

    public final void applyState(MutationType value) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(getIcons().get(value), null, null, null);
        setText(getTitles().get(value));
    }

    public final MutationType getState() {
        return state;
    }

    public final void setState(MutationType value) {
        state = value;
        applyState(value);
    }
}
