package eu.obvano.tv.fragments;

import android.view.ViewGroup;

import androidx.leanback.widget.m0_2;
import androidx.leanback.widget.n1_2;

import mg.izytv.izytv.R;

/**
 * Row presenter for the profile list, spacing its items by a dimension resource.
 */
public final class ProfileRowPresenter extends m0_2 {
    public final ProfileSelectionFragment.RowsFragment rowsFragment;

    @Override
    public boolean B() {
        return false;
    }

    @Override
    public boolean A() { return false; }

    @Override
    public n1_2.b_2 i(ViewGroup parent) {
        m0_2.e_2 vh = (m0_2.e_2) super.i(parent);
        // Called each time a row view holder is created, so alignment and spacing apply to every
        // profile row.
        vh.o.setWindowAlignment(0);
        // The resources come from the fragment, so this must run while it is attached.
        int spacing = this.rowsFragment.E().getDimensionPixelSize(R.dimen.profile_inter_item_spacing);
        vh.o.setHorizontalSpacing(spacing);
        return vh;
    }

    public ProfileRowPresenter(ProfileSelectionFragment.RowsFragment rowsFragment) {
        this.rowsFragment = rowsFragment;
    }
}
