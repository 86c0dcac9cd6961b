/*
 * A linear layout that, when focus enters it from outside, offers exactly one child as the target.
 * That child is the one that last held focus, if it is still focusable and visible; otherwise it
 * is the first such child in order. requestChildFocus records the direct child containing focus
 * through a weak reference, and addFocusables consumes it. The other overrides only log or defer
 * to the base class.
 */
package eu.obvano.tv.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.core.view.ViewGroupKt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import timber.log.Timber;

public final class RememberFocusLinearLayout extends LinearLayoutCompat {
    public RememberFocusLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View result = super.focusSearch(focused, direction);
        return result;
    }

    /**
     * Weak, so a removed child can still be collected; it may read back null, which addFocusables
     * treats as nothing remembered.
     */
    public WeakReference<View> lastFocused;

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        Timber.Forest.d("requestChildFocus");
        lastFocused = new WeakReference<>(child);
    }

    @Override
    public void clearChildFocus(View child) {
        super.clearChildFocus(child);
        Timber.Forest.d("clearChildFocus");
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        Timber.Forest.d("onFocusChanged");
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // While a child already holds focus, movement inside the layout uses the normal
        // focusables.
        if (getFocusedChild() == null) {
            WeakReference<View> last = lastFocused;
            View view;
            // Visibility 0 is View.VISIBLE, so a remembered child that is now invisible, gone or
            // unfocusable falls back to the first eligible child.
            if (last == null || (view = last.get()) == null || !view.isFocusable() || view.getVisibility() != 0) {
                view = null;
            }

            if (view == null) {
               View found = null;
               Iterator<View> iterator = ViewGroupKt.iterator(this);
               while (iterator.hasNext()) {
                  View child = iterator.next();
                  if (child.isFocusable() && child.getVisibility() == 0) {
                     found = child;
                     break;
                  }
               }

               view = found;
            }

            // If no child qualifies, nothing is added and focus search passes over this layout.
            if (view != null && views != null) {
                views.add(view);
            }
        } else {
            super.addFocusables(views, direction, focusableMode);
        }

    }
}
