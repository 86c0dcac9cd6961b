/*
 * Builds the FragmentTvguideBinding for a fragment's view. The root must be a
 * KeyInterceptFrameLayout, and five children are looked up by id in a fixed order. The binding is
 * created only when all five are found; otherwise a NullPointerException names the first one
 * missing.
 */
package app.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.binding.FragmentTvguideBinding;
import eu.obvano.tv.views.EpgLoadingIndicatorView;
import eu.obvano.tv.views.KeyInterceptFrameLayout;
import eu.obvano.tv.views.ProviderTintedProgressBar;
import eu.obvano.tv.views.TvGuideRecyclerView;

import mg.izytv.izytv.R;

public final class TvGuideFragment$special$$inlined$viewBinding$default$1 extends DecompiledLambda1 {
    @Override
    public Object o(Object o) {
        Fragment fragment = (Fragment) o;
        // requireView throws IllegalStateException when the fragment has no view, so this must run
        // only while the view exists.
        View view = fragment.requireView();
        // The cast throws ClassCastException if the layout's root is of another type.
        KeyInterceptFrameLayout layout = (KeyInterceptFrameLayout) view;
        // missingId always holds the id of the lookup in progress, and lookups after the first
        // failure are skipped. So if progressBar is missing, the message names R.id.progressBar
        // even though the views after it were never checked.
        int missingId = R.id.loadingMoreIndicator;
        EpgLoadingIndicatorView loadingMoreIndicator = (EpgLoadingIndicatorView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.loadingMoreIndicator);
        if (loadingMoreIndicator != null) {
            missingId = R.id.progressBar;
            ProviderTintedProgressBar progressBar = (ProviderTintedProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.progressBar);
            if (progressBar != null) {
                missingId = R.id.recyclerView;
                TvGuideRecyclerView recyclerView = (TvGuideRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.recyclerView);
                if (recyclerView != null) {
                    missingId = R.id.textViewError;
                    TextView textViewError = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.textViewError);
                    if (textViewError != null) {
                        missingId = R.id.textViewNoChannels;
                        TextView textViewNoChannels = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.textViewNoChannels);
                        if (textViewNoChannels != null) {
                            // The same frame layout fills the first two constructor arguments.
                            return new FragmentTvguideBinding(layout, layout, loadingMoreIndicator, progressBar, recyclerView, textViewError, textViewNoChannels);
                        }
                    }
                }
            }
        }
        // getResourceName gives the full "package:id/name" form, so the message identifies the
        // view in the layout.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public TvGuideFragment$special$$inlined$viewBinding$default$1() {
        super(1);
    }
}
