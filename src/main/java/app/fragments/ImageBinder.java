package app.fragments;

import android.widget.ImageView;

public final class ImageBinder {
    /**
     * Sets the target view before building, so the built request loads into imageView.
     */
    public static void bindImage(d3.j_2.a_2 imageRequestBuilder, ImageView imageView, t2.e_2 imageLoader) {
        imageRequestBuilder.e(imageView);
        imageLoader.a(imageRequestBuilder.a());
    }
}
