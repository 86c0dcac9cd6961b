/*
 * Details-screen action button that shows the ic_open_category icon at its start edge and the
 * label_go_to_category_detail text; both context and attrs are checked for null first.
 */
package eu.obvano.tv.views;

import android.content.Context;
import android.util.AttributeSet;

import mg.izytv.izytv.R;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;

public final class OpenCategoryButton extends DetailsActionButton {
    public OpenCategoryButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        // static read that makes sure ContextCompat is initialized
        Object lock = ContextCompat.class;
        // The drawable uses its intrinsic size and sits on the start side, with no top, end or
        // bottom drawables.
        setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_open_category), null, null, null);
        setText(R.string.label_go_to_category_detail);
    }
}
