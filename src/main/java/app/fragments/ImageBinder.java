/*
 * Binds a Coil image request to an ImageView and hands it to an ImageLoader to load
 * asynchronously. Both overloads end in the same target-and-enqueue path.
 */
package app.fragments;

import android.widget.ImageView;

public final class ImageBinder {
    public static void bindImage(coil.request.ImageRequest.Builder imageRequestBuilder, ImageView imageView, coil.ImageLoader imageLoader) {
        imageRequestBuilder.target(imageView);
        imageLoader.enqueue(imageRequestBuilder.build());
    }

    // recdetail: the recording details header builds its requests with app.image.ImageRequestBuilder.
    public static void bindImage(app.image.ImageRequestBuilder imageRequestBuilder, ImageView imageView, coil.ImageLoader imageLoader) {
        // Unwraps the app's builder wrapper so that the target is set on the Coil builder itself,
        // before build.
        bindImage(imageRequestBuilder.getBuilder(), imageView, imageLoader);
    }
}
