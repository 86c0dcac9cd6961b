/*
 * Presents the profile rows as leanback list rows with no default shadow or selection dimming, and
 * with the spacing between items read from a dimension resource.
 */
package eu.obvano.tv.fragments;

import android.view.ViewGroup;

import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.RowPresenter;

import mg.izytv.izytv.R;

public final class ProfileRowPresenter extends ListRowPresenter {
    public final ProfileSelectionFragment.RowsFragment rowsFragment;

    @Override
    public boolean isUsingDefaultShadow() {
        return false;
    }

    @Override
    public boolean isUsingDefaultListSelectEffect() { return false; }

    @Override
    public RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        ListRowPresenter.ViewHolder vh = (ListRowPresenter.ViewHolder) super.createRowViewHolder(parent);
        // 0 is BaseGridView.WINDOW_ALIGN_NO_EDGE, so the focused item keeps its alignment even at
        // either end of the row.
        vh.getGridView().setWindowAlignment(0);
        // Resources are read through the fragment, so it must be attached when rows are created,
        // or getResources throws.
        int spacing = this.rowsFragment.getResources().getDimensionPixelSize(R.dimen.profile_inter_item_spacing);
        vh.getGridView().setHorizontalSpacing(spacing);
        return vh;
    }

    public ProfileRowPresenter(ProfileSelectionFragment.RowsFragment rowsFragment) {
        this.rowsFragment = rowsFragment;
    }
}
