/*
 * Builds the view binding for the image detail screen from a fragment's root view. That view must
 * be a FrameLayout containing an ImageView with id imageViewPoster.
 */
package app.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.binding.ImageFrameBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import mg.izytv.izytv.R;

public final class ImageDetailBindingFactory extends Lambda implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        Fragment fragment = (Fragment) obj;
        // requireView throws if the fragment has no view, so this only works while the view
        // exists.
        View requireView = fragment.requireView();
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(requireView, R.id.imageViewPoster);
        if (imageView != null) {
            return new ImageFrameBinding((FrameLayout) requireView, imageView);
        }
        // A missing poster view fails immediately with the resource name in the message, rather
        // than producing a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(requireView.getResources().getResourceName(R.id.imageViewPoster)));
    }

    public ImageDetailBindingFactory() {
        super(1);
    }
}
