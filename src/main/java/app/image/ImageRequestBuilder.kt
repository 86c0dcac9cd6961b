/*
 * Collects the options of a coil image request and builds it. The address is passed to coil's
 * builder as soon as url is set.
 */
package app.image

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.request.ImageRequest

/**
 * An image request being built for a header image: the address to load is set as [url], the rest
 * goes to coil's [ImageRequest.Builder] ([builder]).
 */
class ImageRequestBuilder(context: Context) {
    val builder = ImageRequest.Builder(context)

    /** The image's address; null loads nothing (the view is cleared). */
    var url: Any? = null
        set(value) {
            field = value
            // Setting url again replaces the data given to the builder, so only the last value set
            // before build counts.
            builder.data(value)
        }

    /**
     * apply returns this wrapper, so these calls can be chained before build.
     */
    fun target(imageView: ImageView) = apply { builder.target(imageView) }

    fun placeholder(@DrawableRes drawableRes: Int) = apply { builder.placeholder(drawableRes) }

    /**
     * Building does not start a load; the request still has to be handed to an image loader.
     */
    fun build(): ImageRequest = builder.build()
}
