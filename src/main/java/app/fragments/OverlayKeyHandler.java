/*
 * One View.OnKeyListener serves two overlays, chosen by the type given at construction. With 0,
 * owner must be a TvChannelsFragment, and with 1 a TvEventsFragment; a mismatch throws
 * ClassCastException on the first key. Both branches act on the fragment's view: they drop any
 * hide runnable still queued there and post it again after the overlay's interval.
 */
package app.fragments;

import android.view.KeyEvent;
import android.view.View;

import eu.obvano.tv.fragments.TvChannelsFragment;
import eu.obvano.tv.fragments.TvEventsFragment;

/**
 * KeyHandler's kinds 0 (TvChannelsFragment) and 1 (TvEventsFragment), moved out so KeyHandler builds
 * while those overlays are out of the build: on key up the overlay's auto-hide timer restarts; the
 * key is left to other handlers. KeyHandler hands its kinds 0 and 1 here.
 */
public final class OverlayKeyHandler implements View.OnKeyListener {
    public final int type;
    public final Object owner;

    public OverlayKeyHandler(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (this.type) {
            case 0: {
                TvChannelsFragment fragment = (TvChannelsFragment) this.owner;
                // A null owner fails here, before any timer work.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // On key up, the auto-hide timer restarts, so the menu stays visible while the
                // user keeps pressing keys; returning false leaves the key to other handlers.
                if (event.getAction() == 1) {
                    View fragmentView = fragment.getView();
                    if (fragmentView != null) {
                        // Removing first keeps at most one hide pending, so each key up pushes the
                        // hide back instead of adding one that would still fire at the old time.
                        fragmentView.removeCallbacks(fragment.hideMenuRunnable);
                        // With an interval of 5000, a key up at time t hides the menu at t + 5000
                        // ms unless another key up comes first.
                        fragmentView.postDelayed(fragment.hideMenuRunnable, ((Number) fragment.autoHideInterval.getValue()).longValue());
                    }
                }
                return false;
            }
            case 1: {
                TvEventsFragment fragment = (TvEventsFragment) this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // 1 is KeyEvent.ACTION_UP; key downs and their repeats leave the timer as it is.
                if (event.getAction() == 1) {
                    View fragmentView = fragment.getView();
                    if (fragmentView != null) {
                        fragmentView.removeCallbacks(fragment.hideControlsRunnable);
                        fragmentView.postDelayed(fragment.hideControlsRunnable, fragment.getAutoHideIntervalMs());
                    }
                }
                return false;
            }
            default:
                // A type other than 0 or 1 throws on the first key rather than letting it pass.
                throw new IllegalStateException("OverlayKeyHandler kind " + this.type);
        }
    }
}
