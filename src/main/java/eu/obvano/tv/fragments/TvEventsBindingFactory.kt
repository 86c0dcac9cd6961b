/*
 * Binds the TV events layout from a fragment's created view. The root is cast to
 * KeyInterceptFrameLayout first, so a different root throws a ClassCastException before any
 * lookup. The date and loading text views are then found by id, and a missing one ends in a
 * NullPointerException naming it.
 */
package eu.obvano.tv.fragments

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.binding.FragmentTvEventsBinding
import eu.obvano.tv.views.KeyInterceptFrameLayout
import mg.izytv.izytv.R

internal object TvEventsBindingFactory : (Fragment) -> FragmentTvEventsBinding {

    override operator fun invoke(fragment: Fragment): FragmentTvEventsBinding {
        val view = fragment.requireView()
        val layout = view as KeyInterceptFrameLayout
        // id tracks the lookup in progress, so the error names the date view if that is absent,
        // and the loading view only after the date view was found.
        var id = R.id.textViewDate
        val textViewDate = ViewBindings.findChildViewById<TextView>(view, R.id.textViewDate)
        if (textViewDate != null) {
            id = R.id.textViewLoading
            val textViewLoading = ViewBindings.findChildViewById<TextView>(view, R.id.textViewLoading)
            if (textViewLoading != null) {
                // The root view fills both of the first two arguments.
                return FragmentTvEventsBinding(layout, layout, textViewDate, textViewLoading)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
