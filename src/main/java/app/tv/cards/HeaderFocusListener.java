/*
 * A focus listener that gives the header card a highlight background color while it holds focus
 * and a transparent background otherwise. It always acts on the stored header and ignores the view
 * argument.
 */
package app.tv.cards;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import mg.izytv.izytv.R;
import app.util.Utils;

public final class HeaderFocusListener implements View.OnFocusChangeListener {

    public final MainHeaderView header;

    public HeaderFocusListener(final MainHeaderView header) {
        this.header = header;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        Intrinsics.checkNotNullParameter(this.header, "this$0");
        this.header.setBackgroundResource(
                hasFocus ? R.color.main_header_card_focused_background : android.R.color.transparent);
    }

}
