package app.fragments;

import android.content.Context;
import android.widget.ImageView;

public final class ImageLoaderHelper {

    /**
     * debugTag is unused; the loader comes from the view's context.
     */
    public static coil.ImageLoader imageLoaderFor(ImageView view, String debugTag) {
        Context context = view.getContext();
        return coil.Coil.imageLoader(context);
    }

    // recdetail: the recording details header asks for the loader under this name.
    public static coil.ImageLoader load(ImageView view, String debugTag) {
        return imageLoaderFor(view, debugTag);
    }
}
