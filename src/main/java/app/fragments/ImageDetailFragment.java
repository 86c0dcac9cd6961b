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

import eu.obvano.tv.databinding.FragmentImageDetailBinding;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

import mg.izytv.izytv.R;

/**
 * Full-screen poster view whose image URL comes from the "image_url" argument.
 */
public final class ImageDetailFragment extends BaseFragment {
    public static final KProperty<Object>[] delegatedProperties = new KProperty[]{new PropertyReference1Impl(ImageDetailFragment.class, "viewBinding", "getViewBinding()Leu/obvano/tv/databinding/FragmentImageDetailBinding;", 0)};

    public final by.kirich1409.viewbindingdelegate.d_2 viewBinding;

    public final Screen screen;

    public ImageDetailFragment() {
        // This value is read but not used.
        int initTrigger = s2.b_2.a;
        this.viewBinding = d.a_2.h(this, new ImageDetailBindingFactory(), s2.a_2.b);
        this.screen = Screen.ImageDetailScreen.INSTANCE;
    }

    public final FragmentImageDetailBinding getBinding() {
        return (FragmentImageDetailBinding) this.viewBinding.a(this, delegatedProperties[0]);
    }

    @Override
    public Screen getScreenType() {
        return this.screen;
    }

    @Override
    public View S(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_image_detail, group, false);
    }

    @Override
    public void d0() {
        // Focus is requested on resume so remote-control keys reach this screen right away.
        super.d0();
        View view = this.mView;
        if (view != null) {
            view.requestFocus();
        }
    }

    @Override
    public void f0(View view, Bundle bundle) {
        // Clipping is needed; without it the outline below only shapes the shadow, not the image
        // corners.
        getBinding().imageViewPoster.setClipToOutline(true);
        getBinding().imageViewPoster.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view2, Outline outline) {
                // Both arguments are checked for null, and nothing is drawn when either is
                // missing.
                if (view2 == null) {
                    return;
                }
                int dimensionPixelSize = ImageDetailFragment.this.E().getDimensionPixelSize(R.dimen.card_corner_radius);
                if (outline == null) {
                    return;
                }
                outline.setRoundRect(0, 0, view2.getWidth(), view2.getHeight(), dimensionPixelSize);
            }
        });
        // w0() requires arguments; if "image_url" is absent the request gets a null URL.
        String string = w0().getString("image_url");
        ImageView imageView = getBinding().imageViewPoster;
        Context context = imageView.getContext();
        t2.e_2 imageLoader = t2.a_2.a(context);
        Context context2 = imageView.getContext();
        d3.j_2.a_2 requestBuilder = new d3.j_2.a_2(context2);
        requestBuilder.c = string;
        // Loads the poster with the image loader of the view's own context.
        ImageRequests.load(requestBuilder, imageView, imageLoader);
    }
}
