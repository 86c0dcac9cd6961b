/*
 * App-compat text view that keeps one reusable runnable whose run sets the view to GONE, alongside
 * a DEFAULT_TIMEOUT constant of zero; the constructor adds only a non-null check on the context.
 */
package eu.obvano.tv.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.Intrinsics;

public final class TimedTextView extends AppCompatTextView {
    public static final int DEFAULT_TIMEOUT = 0;
    public final Runnable hideRunnable = () -> setVisibility(GONE);

    public TimedTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
