/*
 * Holds two image views from an inflated layout and throws with the resource name of the first
 * absent one. Setting the channel logo stores the URL, then starts two Coil loads. The URL itself
 * goes to binding.rightImage through ImageBinder with the app-wide loader. A URL derived by
 * Utils.toBackgroundUrl goes to binding.leftImage with a radius-25 blur. Nothing loads until
 * setChannelLogo is called.
 */
package app.tv.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.binding.ConstraintTwoImageBinding;

import app.fragments.ImageBinder;
import app.fragments.ImageLoaderHelper;
import app.util.Utils;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import coil.transform.BlurTransformation;
import coil.transform.Transformation;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import mg.izytv.izytv.R;
import app.fragments.ImageBinder;
import app.fragments.ImageLoaderHelper;
import app.util.Utils;

public final class RadioBackgroundView extends FrameLayout {
    /**
     * The last URL passed to setChannelLogo; it is null until the first call.
     */
    public String channelLogo;
    public final ConstraintTwoImageBinding binding;

    public RadioBackgroundView(final Context context) {
        super(context);
        final View view = LayoutInflater.from(context).inflate(R.layout.view_radio_background, this, false);
        addView(view);
        int missingId = R.id.imageViewBackground;
        ImageView backgroundView = (ImageView) ViewBindings.findChildViewById(view, R.id.imageViewBackground);
        if (backgroundView != null) {
            missingId = R.id.imageViewChannelLogo;
            ImageView channelLogoView = (ImageView) ViewBindings.findChildViewById(view, R.id.imageViewChannelLogo);
            if (channelLogoView != null) {
                // The layout root must be a ConstraintLayout, or this cast throws.
                this.binding = new ConstraintTwoImageBinding((ConstraintLayout) view, backgroundView, channelLogoView);
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final String getChannelLogo() {
        return channelLogo;
    }

    public final void setChannelLogo(final String channelLogo) {
        this.channelLogo = channelLogo;

        /*
         * channel logo
         */
        {
            final ImageView imageView = binding.rightImage;
            // A null URL is passed on unchanged as the request data.
            final String url = channelLogo;

            final ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
            final ImageRequest.Builder builder = new ImageRequest.Builder(imageView.getContext());

            builder.data(url);

            // ImageBinder receives the builder, the target view and the shared Coil loader, and no
            // target is set on the builder here.
            ImageBinder.bindImage(builder, imageView, imageLoader);
        }
        /*
         * background
         */
        {
            final ImageView imageView = binding.leftImage;
            final String _url = channelLogo;
            // A null URL stays null instead of going to Utils.toBackgroundUrl.
            final String url = (_url == null) ? null : Utils.toBackgroundUrl(_url);

            // The loader comes from ImageLoaderHelper for this view; the string argument is passed
            // as it stands.
            final ImageLoader imageLoader = ImageLoaderHelper.imageLoaderFor(imageView,
                    "fun ImageView.load(\n    \u2026ri, imageLoader, builder)");
            final ImageRequest.Builder builder = new ImageRequest.Builder(imageView.getContext());

            builder.data(url);

            // Unlike the logo request, this one sets its target directly and enqueues the request
            // itself.
            builder.target(imageView);
            // A one-element list holding a blur with radius 25, built from this view's context.
            builder.transformations(CollectionsKt.toList(ArraysKt.toList(new Transformation[]{
                    new BlurTransformation(getContext(), 25.0f)
            })));
            // Enqueuing is asynchronous, so the blurred image appears after setChannelLogo
            // returns.
            imageLoader.enqueue(builder.build());
        }
    }
}
