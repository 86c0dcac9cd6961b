/*
 * Animator listener that sets the NotificationView it holds to GONE when the hide animation ends.
 * After that the view takes up no layout space.
 */
package widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import eu.obvano.tv.views.NotificationView;

/**
 * Ends a notification's slide-out: once the hide animation has run, the banner is taken out of the
 * layout (GONE), so the next bind shows it again with its entry animation.
 */
public final class NotificationHideListener extends AnimatorListenerAdapter {
    public final NotificationView view;

    public NotificationHideListener(NotificationView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // onAnimationEnd also runs after a cancel, so a hide that is cut short still leaves the
        // view GONE.
        view.setVisibility(View.GONE);
    }
}
