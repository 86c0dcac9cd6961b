/*
 * Builds the FragmentProgressBinding for an activity by finding its navigation container, progress
 * bar and error text under the content root. If a view cannot be found, it throws an error that
 * names the first missing one.
 */
package eu.obvano.tv.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentContainerView;

import androidx.core.app.ActivityCompat;

import app.binding.FragmentProgressBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import mg.izytv.izytv.R;

import androidx.viewbinding.ViewBindings;

public final class ViewBindingFactory extends Lambda implements Function1 {
    @Override
    public Object invoke(Object argument) {
        ComponentActivity activity = (ComponentActivity) argument;
        // requireViewById throws if the activity has no content view at all. The binding's root is
        // this content frame, not the layout inflated into it.
        View rootView = ActivityCompat.requireViewById(activity, android.R.id.content);
        // Holds the id of the view being looked up, so a missing one can be named in the error.
        int id = R.id.nav_host_fragment_container_view;
        // Views are checked in order, and id is moved on before each lookup. For example, if the
        // container and progress bar exist but the error text does not, id ends as text_view_error
        // and the message names it.
        FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView,
                R.id.nav_host_fragment_container_view);
        if (fragmentContainer != null) {
            id = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_bar);
            if (progressBar != null) {
                id = R.id.text_view_error;
                TextView textViewError = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_view_error);
                if (textViewError != null) {
                    // The cast assumes the content root is a FrameLayout; any other type raises
                    // ClassCastException.
                    return new FragmentProgressBinding((FrameLayout) rootView, fragmentContainer, progressBar, textViewError);
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ViewBindingFactory(int viewId) {
        super(1);
    }
}
