/*
 * Row presenter with the same selection dimming as DimmingRowPresenter, full alpha when selected
 * and half otherwise, with both A and B overridden to return false.
 */
package eu.obvano.tv.fragments;

import android.view.View;

import androidx.leanback.widget.m0_2;
import androidx.leanback.widget.n1_2;

public final class NoShadowDimmingRowPresenter extends m0_2 {
    @Override
    public boolean A() { return false; }

    @Override
    public boolean B() {
        return false;
    }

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

    public NoShadowDimmingRowPresenter() {
        this.i = false;
    }
}
