/*
 * Shows a locked-asset placeholder either as a center-cropped image loaded with Coil or as
 * error-styled text, switching which child is visible each time the placeholder property is set.
 * Both children are created and added in declaration order, so the text view is drawn above the
 * image. The setter is the only place that changes either child's content or visibility.
 */
package app.tv.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import eu.obvano.data.model.LockedAssetPlaceholder
import coil.Coil
import mg.izytv.izytv.R
import model.PlaceholderType
import coil.request.ImageRequest
import app.fragments.ImageBinder
import app.fragments.ImageLoaderHelper

class LockedAssetView(context: Context) : FrameLayout(context) {

    private val imageView = ImageView(context).also {
        it.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(it)
    }

    /**
     * Inflated without attaching so the parent's layout params apply, then added explicitly.
     */
    private val textView = LayoutInflater.from(context).inflate(R.layout.text_view_error, this, false).also {
        addView(it as TextView)
    } as TextView

    var placeholder: LockedAssetPlaceholder? = null
        set(value) {
            field = value

            // Clearing the placeholder leaves both views visible but empty rather than hiding
            // them.
            if (value == null) {
                imageView.setImageDrawable(null)
                imageView.visibility = View.VISIBLE
                textView.text = null
                textView.visibility = View.VISIBLE
            } else {
                when (value.type) {
                    PlaceholderType.Image -> {
                        // The request runs asynchronously, so the image appears when loading
                        // finishes, and each assignment of an image placeholder enqueues a new
                        // request.
                        val imageLoader = Coil.imageLoader(imageView.context)
                        val builder = ImageRequest.Builder(imageView.context)
                        builder.data(value.imageUrl)
                        imageLoader.enqueue(builder.target(imageView).build())
                        imageView.visibility = View.VISIBLE
                        textView.text = null
                        textView.visibility = View.GONE
                    }
                    PlaceholderType.Text -> {
                        imageView.setImageDrawable(null)
                        imageView.visibility = View.GONE
                        textView.text = value.text
                        textView.visibility = View.VISIBLE
                    }
                }
            }
        }
}
