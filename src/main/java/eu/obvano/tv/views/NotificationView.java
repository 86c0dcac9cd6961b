/*
 * Slide-and-fade notification banner that inflates view_notification, binds its icon, title and
 * subtitle, and hides itself automatically. bind fills the views and, if the banner is not
 * visible, fades it in from a sideways offset and schedules hideRunnable seven seconds later.
 * hideRunnable calls hideWithAnimation, which fades and slides the banner back out with
 * animatorListener attached. The offset comes from a lazily computed width supplier, evaluated on
 * the first show or hide.
 */
package eu.obvano.tv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.IconTwoTextBinding;

import coil.Coil;

import app.model.Notification;

import app.tv.cards.NotificationWidthSupplier;
import widgets.NotificationHideListener;

import kotlin.LazyKt;

import coil.request.ImageRequest;

import androidx.viewbinding.ViewBindings;

import mg.izytv.izytv.R;

import kotlin.text.StringsKt;

import kotlin.Lazy;

import coil.ImageLoader;

import kotlin.jvm.internal.Intrinsics;
import app.fragments.ImageBinder;
import app.fragments.ImageLoaderHelper;

public final class NotificationView extends FrameLayout {
    public final IconTwoTextBinding binding;
    public final Lazy animationDxProvider;
    public final Runnable hideRunnable;
    public final NotificationHideListener animatorListener;

    public NotificationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_notification, this, false);
        addView(inflate);
        // missingId is advanced before each lookup, so if a child is not found the error names the
        // exact id that failed.
        int missingId = R.id.imageViewImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.imageViewImage);
        if (imageView != null) {
            LinearLayout linearLayout = (LinearLayout) inflate;
            missingId = R.id.textViewSubtitle;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.textViewSubtitle);
            if (textView != null) {
                missingId = R.id.textViewTitle;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.textViewTitle);
                if (textView2 != null) {
                    IconTwoTextBinding iconTwoTextBinding = new IconTwoTextBinding(linearLayout, imageView, linearLayout, textView2, textView);
                    // Clipping to the outline makes the root's background shape also trim its
                    // children.
                    linearLayout.setClipToOutline(true);
                    this.binding = iconTwoTextBinding;
                    this.animationDxProvider = LazyKt.lazy(new NotificationWidthSupplier(this));
                    // A single runnable instance is kept so removeCallbacks cancels the same
                    // object that postDelayed scheduled.
                    this.hideRunnable = () -> hideWithAnimation(this);
                    this.animatorListener = new NotificationHideListener(this);
                    return;
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static void hideWithAnimation(NotificationView notificationView) {
        Intrinsics.checkNotNullParameter(notificationView, "this$0");
        // 0 is View.VISIBLE; calling this on a hidden banner does nothing.
        if (notificationView.getVisibility() == 0) {
            // Duration and start delay are both 200 ms, so the fade-out ends about 400 ms after
            // the call, sliding by the same dx used on entry.
            notificationView.animate().setDuration(200).setInterpolator(new AccelerateInterpolator()).setListener(notificationView.animatorListener).setStartDelay(200).alpha(0.0f).translationX(notificationView.getAnimationDx()).start();
            // Drops any auto-hide that is still pending so it cannot fire again after a manual
            // hide.
            notificationView.removeCallbacks(notificationView.hideRunnable);
        }
    }

    private final float getAnimationDx() {
        return ((Number) this.animationDxProvider.getValue()).floatValue();
    }

    public final void bind(Notification notification) {
        ImageView imageView = this.binding.iconView;
        Intrinsics.checkNotNullExpressionValue(imageView, "imageViewImage");
        String str = notification.image;
        // 8 is GONE: a null or blank image hides the icon, yet the request below is still enqueued
        // with that value.
        imageView.setVisibility(!(str != null && !StringsKt.isBlank(str)) ? 8 : 0);
        ImageView imageView2 = this.binding.iconView;
        Intrinsics.checkNotNullExpressionValue(imageView2, "imageViewImage");
        String str2 = notification.image;
        ImageLoader imageLoaderFor = Coil.imageLoader(imageView2.getContext());
        Context context = imageView2.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        ImageRequest.Builder requestBuilder = new ImageRequest.Builder(context);
        requestBuilder.data(str2);
        imageLoaderFor.enqueue(requestBuilder.target(imageView2).build());
        this.binding.subtitleText.setText(notification.subtitle);
        this.binding.titleText.setText(notification.title);
        // Content is updated even when the banner is already visible, but the entrance animation
        // and timer start only from a hidden state, so repeated binds while showing keep the
        // original seven-second deadline.
        if (!(getVisibility() == 0)) {
            setAlpha(0.0f);
            // Starts at alpha 0, shifted by dx, so the animation below slides to 0 and fades to 1;
            // setListener(null) clears a hide listener left over from an earlier fade-out.
            setTranslationX(getAnimationDx());
            setVisibility(0);
            animate().setDuration(200).setInterpolator(new DecelerateInterpolator()).setListener(null).setStartDelay(200).alpha(1.0f).translationX(0.0f).start();
            removeCallbacks(this.hideRunnable);
            // Clearing first ensures only one auto-hide is pending; hideRunnable runs 7000 ms
            // after scheduling.
            postDelayed(this.hideRunnable, 7000);
        }
    }

    public final IconTwoTextBinding getBinding() {
        return this.binding;
    }
}
