/*
 * Details-screen action button that reflects a MyListButtonState through its start icon and label.
 * Icons come lazily from MyListIconsFactory and titles lazily from a local factory that reads this
 * view's resources; both maps are keyed by state. setState stores the new state and redraws
 * through updateState, while calling updateState alone redraws without touching the stored state.
 */
package eu.obvano.tv.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import app.model.MyListButtonState;

import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

import mg.izytv.izytv.R;

import kotlin.Lazy;

import kotlin.jvm.internal.Intrinsics;

public final class MyListButton extends DetailsActionButton {
    public final Lazy icons;
    public final Lazy titles;
    public MyListButtonState state;

    public MyListButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        this.icons = LazyKt.lazy(new MyListIconsFactory(context));
        // Local Function0 that captures the enclosing button, so titles are resolved through its
        // resources on first use; all four states get a label.
        final class TitlesFactory extends Lambda implements Function0 {
            public TitlesFactory() {
                super(0);
            }

            @Override
            public final HashMap<MyListButtonState, String> invoke() {
                HashMap<MyListButtonState, String> hashMap = new HashMap<>();
                hashMap.put(MyListButtonState.Add, MyListButton.this.getResources().getString(R.string.label_event_add_my_list));
                hashMap.put(MyListButtonState.Adding, MyListButton.this.getResources().getString(R.string.label_adding));
                hashMap.put(MyListButtonState.Remove, MyListButton.this.getResources().getString(R.string.label_event_remove_from_my_list));
                hashMap.put(MyListButtonState.Removing, MyListButton.this.getResources().getString(R.string.label_removing));
                return hashMap;
            }
        }
        this.titles = LazyKt.lazy(new TitlesFactory());
        this.state = MyListButtonState.Add;
        // Forces both lazy maps to be built during construction and shows the Add icon and label.
        updateState(MyListButtonState.Add);
    }

    private final HashMap<MyListButtonState, Drawable> getIcons() {
        return (HashMap) this.icons.getValue();
    }

    private final HashMap<MyListButtonState, String> getTitles() {
        return (HashMap) this.titles.getValue();
    }

    public final void updateState(MyListButtonState myListButtonState) {
        // Only Add and Remove have icons, so Adding and Removing show no start drawable while
        // their text still changes.
        setCompoundDrawablesRelativeWithIntrinsicBounds(getIcons().get(myListButtonState), null, null, null);
        setText(getTitles().get(myListButtonState));
    }

    public final MyListButtonState getState() {
        return this.state;
    }

    public final void setState(MyListButtonState myListButtonState) {
        Intrinsics.checkNotNullParameter(myListButtonState, "value");
        // The field is set before redrawing, so getState already returns the new value when the
        // button updates.
        this.state = myListButtonState;
        updateState(myListButtonState);
    }
}
