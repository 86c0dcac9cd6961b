package app.fragments;

import android.content.Context;
import android.widget.ImageView;

public final class ImageLoaderHelper {

    /**
     * debugTag is unused; the loader comes from the view's context.
     */
    public static t2.e_2 imageLoaderFor(ImageView view, String debugTag) {
        Context context = view.getContext();
        return t2.a_2.a(context);
    }
}
