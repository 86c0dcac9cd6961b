/*
 * Adapts RecommendationClickHandler to a fragment: navigation comes from a supplied function, and
 * selections are forwarded to the BaseFragment's tracking.
 */
package app.fragments;

import app.auth.AnalyticsEvent;
import app.model.ProgramImage;
import app.tvui.RecommendationClickHandler;
import eu.obvano.data.model.RecommendationType;

public final class RecommendationHost extends RecommendationClickHandler {
    public final boolean autoRefresh;
    /**
     * Invoked on every getNavigator call, so each call gets whatever controller the function
     * returns at that moment.
     */
    public final kotlin.jvm.functions.Function0<androidx.navigation.NavController> navControllerProvider;
    public final BaseFragment delegate;

    public RecommendationHost(boolean autoRefresh, kotlin.jvm.functions.Function0<? extends androidx.navigation.NavController> navControllerProvider, BaseFragment delegate) {
        this.autoRefresh = autoRefresh;
        this.navControllerProvider = (kotlin.jvm.functions.Function0<androidx.navigation.NavController>) navControllerProvider;
        this.delegate = delegate;
    }

    @Override // app.tvui.RecommendationClickHandler
    public androidx.navigation.NavController getNavigator() {
        return this.navControllerProvider.invoke();
    }

    @Override // app.tvui.RecommendationClickHandler
    public String getRowHeaderName() {
        // No header name is supplied for the row.
        return null;
    }

    @Override // app.tvui.RecommendationClickHandler
    public boolean isTransparent() {
        // Reports the constructor's autoRefresh flag.
        return this.autoRefresh;
    }

    @Override // app.tvui.RecommendationClickHandler
    public void openRecommendation(RecommendationType contentType, String str, AnalyticsEvent selectionType, String str2, ProgramImage programImage) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentType, "contentType");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "id");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectionType, "selectionType");
        // contentType, id and selectionType must be non-null or the checks throw; the last two
        // arguments are passed on unchecked.
        this.delegate.trackContentSelection(contentType, str, selectionType, str2, programImage);
    }
}
