/*
 * Shows a single image. onCreateView inflates the layout, and onViewCreated rounds the poster's
 * corners and loads the URL passed under image_url through Coil. The view binding is created
 * lazily from the inflated view by ImageDetailBindingFactory, so getBinding only works while the
 * view exists. Screen views are reported as ImageDetailScreen, and each resume moves focus to the
 * root view.
 */
package app.fragments;

import android.content.Context;
import android.graphics.Outline;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import app.auth.Screen;

import app.binding.ImageFrameBinding;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

import mg.izytv.izytv.R;

public final class ImageDetailFragment extends BaseFragment {
    /**
     * This property reference is handed to the binding delegate's getValue; index 0 is its only
     * entry.
     */
    public static final KProperty<Object>[] delegatedProperties = new KProperty[]{new PropertyReference1Impl(ImageDetailFragment.class, "viewBinding", "getViewBinding()Leu/obvano/tv/databinding/FragmentImageDetailBinding;", 0)};

    public final by.kirich1409.viewbindingdelegate.ViewBindingProperty viewBinding;

    public final Screen screen;

    public ImageDetailFragment() {
        int initTrigger = 0;
        // The binding is built on the first getBinding call, from the fragment's view, through the
        // factory.
        this.viewBinding = by.kirich1409.viewbindingdelegate.FragmentViewBindings.viewBindingFragmentWithCallbacks(this, new ImageDetailBindingFactory(), by.kirich1409.viewbindingdelegate.internal.UtilsKt.emptyVbCallback());
        this.screen = Screen.ImageDetailScreen.INSTANCE;
    }

    public final ImageFrameBinding getBinding() {
        return (ImageFrameBinding) this.viewBinding.getValue(this, delegatedProperties[0]);
    }

    @Override
    public Screen getScreenType() {
        return this.screen;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_image_detail, group, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getView returns null once the view is destroyed, and then no focus request is made.
        View view = getView();
        if (view != null) {
            view.requestFocus();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        getBinding().imageViewPoster.setClipToOutline(true);
        getBinding().imageViewPoster.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view2, Outline outline) {
                if (view2 == null) {
                    return;
                }
                // The radius is re-read from resources each time the outline is computed; a value
                // of 0 gives square corners.
                int dimensionPixelSize = ImageDetailFragment.this.getResources().getDimensionPixelSize(R.dimen.card_corner_radius);
                if (outline == null) {
                    return;
                }
                // Clipping to this outline, enabled above, is what rounds the drawn image; the
                // outline alone would only shape the shadow.
                outline.setRoundRect(0, 0, view2.getWidth(), view2.getHeight(), dimensionPixelSize);
            }
        });
        // requireArguments throws if the fragment has no arguments; a missing key yields a null
        // URL.
        String string = requireArguments().getString("image_url");
        ImageView imageView = getBinding().imageViewPoster;
        Context context = imageView.getContext();
        coil.ImageLoader imageLoader = coil.Coil.imageLoader(context);
        Context context2 = imageView.getContext();
        coil.request.ImageRequest.Builder requestBuilder = new coil.request.ImageRequest.Builder(context2);
        requestBuilder.data(string);
        // The request builder, view and loader are handed to ImageBinder together; no target is
        // set on the builder here.
        ImageBinder.bindImage(requestBuilder, imageView, imageLoader);
    }
}
