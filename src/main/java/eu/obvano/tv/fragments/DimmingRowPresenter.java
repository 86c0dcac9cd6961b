/*
 * Row presenter that, after the inherited handling in s, sets a row view's alpha from its
 * selection state: 1.0 when selected and 0.5 otherwise.
 */
package eu.obvano.tv.fragments;

import android.view.View;

import androidx.leanback.widget.m0_2;
import androidx.leanback.widget.n1_2;

public final class DimmingRowPresenter extends m0_2 {
    @Override
    public void s(n1_2.b_2 vh, boolean selected) {
        super.s(vh, selected);
        View view = vh.a;
        // Holders without a view get only the inherited handling.
        if (view != null) {
            // Rows that are not selected are shown dimmed.
            float alpha = selected ? 1.0F : 0.5F;
            view.setAlpha(alpha);
        }
    }

    @Override
    public boolean B() {
        return false;
    }

    public DimmingRowPresenter() {
        this.i = false;
    }
}
