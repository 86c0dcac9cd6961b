/*
 * Progress ring whose stroke color is taken once, at construction, from the current provider held
 * by AppShared.
 */
package eu.obvano.tv.views;

import android.content.Context;
import android.util.AttributeSet;

import app.tv.cards.ProgressRingView;

import app.tvui.AppShared;

import eu.obvano.data.model.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class ProviderTintedCircleProgressView extends ProgressRingView {
    public ProviderTintedCircleProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");

        AppShared appShared = AppShared.shared;
        // AppShared.shared must be set before any of these views is inflated, or construction
        // throws an uninitialized-property exception.
        if (appShared == null) {
            Intrinsics.throwUninitializedPropertyAccessException("shared");
            throw null;
        }

        Provider provider = appShared.provider.getValue();
        Integer color = provider == null ? null : provider.getColor();
        // With no provider or no provider color, the ring keeps its default stroke color; later
        // provider changes are not applied to an existing view.
        if (color != null) {
            setStrokeColor(color.intValue());
        }
    }
}
