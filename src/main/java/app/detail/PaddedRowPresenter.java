/*
 * A list-row presenter that pins the focused card at the browse start padding and gives card
 * shadows rounded corners. Both pixel sizes are read once from resources in the constructor and
 * reused for every row it creates.
 */
package app.detail;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ShadowOverlayHelper;

import mg.izytv.izytv.R;

public final class PaddedRowPresenter extends androidx.leanback.widget.ListRowPresenter {
    public int cornerRadius;
    public int paddingStart;

    public PaddedRowPresenter(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        Resources resources = context.getResources();
        this.paddingStart = resources.getDimensionPixelSize(R.dimen.lb_browse_padding_start);
        this.cornerRadius = resources.getDimensionPixelSize(R.dimen.card_corner_radius);
    }

    @Override
    public RowPresenter.ViewHolder createRowViewHolder(ViewGroup viewGroup) {
        androidx.leanback.widget.ListRowPresenter.ViewHolder rowViewHolder = (androidx.leanback.widget.ListRowPresenter.ViewHolder) super.createRowViewHolder(viewGroup);
        // 0 is no-edge window alignment, so the focused item stays at the keyline even near the
        // ends of the row.
        rowViewHolder.getGridView().setWindowAlignment(0);
        rowViewHolder.getGridView().setWindowAlignmentOffset(this.paddingStart);
        // Percent 0 together with the offset puts the keyline exactly paddingStart pixels from the
        // row's start. Item percent 0 aligns each card's leading edge to that keyline.
        rowViewHolder.getGridView().setWindowAlignmentOffsetPercent(0.0f);
        rowViewHolder.getGridView().setItemAlignmentOffsetPercent(0.0f);
        return rowViewHolder;
    }

    @Override
    public ShadowOverlayHelper.Options createShadowOverlayOptions() {
        ShadowOverlayHelper.Options options = new ShadowOverlayHelper.Options();
        options.roundedCornerRadius(this.cornerRadius);
        return options;
    }
}
