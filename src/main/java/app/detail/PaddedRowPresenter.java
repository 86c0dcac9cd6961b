package app.detail;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.leanback.widget.n1_2;
import androidx.leanback.widget.s1_2;

import mg.izytv.izytv.R;

/**
 * A row presenter whose rows start at the browse padding with rounded cards.
 */
public final class PaddedRowPresenter extends androidx.leanback.widget.m0_2 {
    public int cornerRadius;
    public int paddingStart;

    public PaddedRowPresenter(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        Resources resources = context.getResources();
        this.paddingStart = resources.getDimensionPixelSize(R.dimen.lb_browse_padding_start);
        this.cornerRadius = resources.getDimensionPixelSize(R.dimen.card_corner_radius);
    }

    @Override
    public n1_2.b_2 i(ViewGroup viewGroup) {
        androidx.leanback.widget.m0_2.e_2 rowViewHolder = (androidx.leanback.widget.m0_2.e_2) super.i(viewGroup);
        // Items align to the start offset in pixels instead of a percentage of the window, so the
        // first card sits at the padding.
        rowViewHolder.o.setWindowAlignment(0);
        rowViewHolder.o.setWindowAlignmentOffset(this.paddingStart);
        rowViewHolder.o.setWindowAlignmentOffsetPercent(0.0f);
        rowViewHolder.o.setItemAlignmentOffsetPercent(0.0f);
        return rowViewHolder;
    }

    @Override
    public s1_2.b_2 z() {
        s1_2.b_2 options = new s1_2.b_2();
        // Rounded corners use the card corner radius.
        options.a = this.cornerRadius;
        return options;
    }
}
