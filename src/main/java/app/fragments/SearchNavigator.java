/*
 * Handles recommendation clicks on the search screen. The row header name is the current search
 * query. Navigation uses the activity's nav host container. Opening an item passes all five
 * arguments unchanged to the fragment's trackContentSelection.
 */
package app.fragments;

import eu.obvano.data.model.RecommendationType;
import eu.obvano.tv.fragments.SearchFragment;

import app.auth.AnalyticsEvent;
import app.model.ProgramImage;
import app.tvui.RecommendationClickHandler;
import app.viewmodels.SearchViewModel;

import mg.izytv.izytv.R;

public final class SearchNavigator extends RecommendationClickHandler {
    public final SearchFragment fragment;

    public SearchNavigator(SearchFragment searchFragment) {
        super();
        this.fragment = searchFragment;
    }

    @Override
    public androidx.navigation.NavController getNavigator() {
        androidx.fragment.app.FragmentActivity activity = this.fragment.getActivity();
        // Returns null when the fragment is not attached to an activity, instead of throwing.
        return activity == null ? null : androidx.navigation.Navigation.findNavController(activity, R.id.nav_host_fragment_container_view);
    }

    @Override
    public String getRowHeaderName() {
        // Reads the query from the view model's state at call time, so it reflects the latest
        // search.
        return ((SearchViewModel.State) SearchFragment.getViewModel(this.fragment).currentState()).query;
    }

    @Override
    public void openRecommendation(RecommendationType contentType, String id, AnalyticsEvent selectionType, String label, ProgramImage image) {
        this.fragment.trackContentSelection(contentType, id, selectionType, label, image);
    }
}
