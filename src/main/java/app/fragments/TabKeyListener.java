/*
 * Swallows Tab in the guided-action list, where TvGuidedActionsStylist installs the one shared
 * instance.
 */
package app.fragments;

import android.view.KeyEvent;
import android.view.View;

public final class TabKeyListener implements View.OnKeyListener {
    public static final TabKeyListener INSTANCE = new TabKeyListener();

    // Consumes Tab key events (key code 61).
    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent event) {
        int flags = BaseGuidedStepFragment.TvGuidedActionsStylist.DEFAULT_FLAGS;
        // Returns true for both key-down and key-up; every other key code returns false and passes
        // on.
        return i == 61;
    }
}
