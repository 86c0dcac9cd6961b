/*
 * Details-screen action button that, once constructed, shows the ic_buy drawable at the start edge
 * and the label_buy text; attrs must be non-null.
 */
package eu.obvano.tv.views;

import android.content.Context;
import android.util.AttributeSet;

import mg.izytv.izytv.R;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;

public final class BuyButton extends DetailsActionButton {
    public BuyButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        // static read that makes sure ContextCompat is initialized
        Object lock = ContextCompat.class;
        // Relative placement puts the icon on the start side, which is the right side in
        // right-to-left layouts.
        setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_buy), null, null, null);
        setText(R.string.label_buy);
    }
}
