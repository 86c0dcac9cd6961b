/*
 * A zero-argument Kotlin function that, on each call, reads the notification_view_width dimension
 * from the view's resources and returns it in pixels, boxed as a Float.
 */
package app.tv.cards;

import eu.obvano.tv.views.NotificationView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import mg.izytv.izytv.R;

public final class NotificationWidthSupplier extends Lambda implements Function0 {

    public final NotificationView view;

    @Override
    public Object invoke() {
        return (float) this.view.getResources().getDimensionPixelSize(R.dimen.notification_view_width);
    }
    public NotificationWidthSupplier(final NotificationView view) {
        super(0);
        this.view = view;
    }
}
