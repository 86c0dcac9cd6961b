/*
 * Leanback browse frame that lets one optional listener see every dispatched key event first and
 * consume it. The listener is set and read through the getter and setter; with none set, dispatch
 * behaves exactly as in BrowseFrameLayout.
 */
package eu.obvano.tv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.BrowseFrameLayout;

import kotlin.jvm.internal.Intrinsics;

public final class KeyInterceptFrameLayout extends BrowseFrameLayout {
    public View.OnKeyListener keyInterceptListener;

    public KeyInterceptFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final View.OnKeyListener getOnKeyInterceptListener() {
        return this.keyInterceptListener;
    }

    @Override 
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        boolean isEvent = false;
        View.OnKeyListener onKeyListener = this.keyInterceptListener;
        if (onKeyListener != null) {
            // A null event is passed on with key code 0; a true return marks the event as handled.
            isEvent = onKeyListener.onKey(this, keyEvent == null ? 0 : keyEvent.getKeyCode(), keyEvent)
                    ? true
                    : isEvent;
        }
        // Short-circuits: when the listener consumed the event, the superclass dispatch to
        // children never runs.
        return isEvent || super.dispatchKeyEvent(keyEvent);
    }

    public final void setOnKeyInterceptListener(View.OnKeyListener onKeyListener) {
        this.keyInterceptListener = onKeyListener;
    }
}
