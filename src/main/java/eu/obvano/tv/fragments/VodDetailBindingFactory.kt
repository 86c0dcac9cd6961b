/*
 * Binds the VOD detail layout from a fragment's created view. The progress bar and error text are
 * looked up by id before the root is cast to FrameLayout. A missing view ends in a
 * NullPointerException naming the first one not found.
 */
package eu.obvano.tv.fragments

import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.binding.ProgressTextFrameBinding as FragmentVodDetailBinding
import eu.obvano.tv.views.ProviderTintedProgressBar
import mg.izytv.izytv.R

internal object VodDetailBindingFactory : (Fragment) -> FragmentVodDetailBinding {

    override operator fun invoke(fragment: Fragment): FragmentVodDetailBinding {
        val view = fragment.requireView()
        // id follows the lookup in progress, so the error names the progress bar first and the
        // error text only after the bar was found.
        var id = R.id.progressBar
        val progressBar =
            ViewBindings.findChildViewById<ProviderTintedProgressBar>(view, R.id.progressBar)
        if (progressBar != null) {
            id = R.id.textViewError
            val textViewError = ViewBindings.findChildViewById<TextView>(view, R.id.textViewError)
            if (textViewError != null) {
                return FragmentVodDetailBinding(view as FrameLayout, progressBar, textViewError)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
