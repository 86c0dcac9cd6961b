/*
 * Open base class for the details-screen action buttons: an AppCompatButton whose constructor only
 * insists that both context and attrs are non-null.
 */
package eu.obvano.tv.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import kotlin.jvm.internal.Intrinsics;

public class DetailsActionButton extends AppCompatButton {
    public DetailsActionButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
    }
}
