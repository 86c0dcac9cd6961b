package app.fragments;

import app.auth.AnalyticsEvent;
import app.model.ProgramImage;
import app.tvui.RecommendationClickHandler;
import eu.obvano.data.model.RecommendationType;

/**
 * Adapts recommendation clicks to a fragment: navigation comes from the supplied provider and
 * selections are forwarded to the delegate.
 */
public final class RecommendationHost extends RecommendationClickHandler {
    public final boolean autoRefresh;
    public final ed.a_2<k1.j_2> navControllerProvider;
    public final BaseFragment delegate;

    public RecommendationHost(boolean autoRefresh, ed.a_2<? extends k1.j_2> navControllerProvider, BaseFragment delegate) {
        this.autoRefresh = autoRefresh;
        this.navControllerProvider = (ed.a_2<k1.j_2>) navControllerProvider;
        this.delegate = delegate;
    }

    @Override // app.tvui.RecommendationClickHandler
    public k1.j_2 getNavigator() {
        // Resolved on every call, so the navigator is looked up when it is needed rather than
        // captured at construction.
        return this.navControllerProvider.e();
    }

    @Override // app.tvui.RecommendationClickHandler
    public String getRowHeaderName() {
        // No row header is shown for these recommendations.
        return null;
    }

    @Override // app.tvui.RecommendationClickHandler
    public boolean isTransparent() {
        // The autoRefresh flag passed in at construction is what reports transparency.
        return this.autoRefresh;
    }

    @Override // app.tvui.RecommendationClickHandler
    public void openRecommendation(RecommendationType contentType, String str, AnalyticsEvent selectionType, String str2, ProgramImage programImage) {
        u7.f_2.s(contentType, "contentType");
        u7.f_2.s(str, "id");
        u7.f_2.s(selectionType, "selectionType");
        this.delegate.trackContentSelection(contentType, str, selectionType, str2, programImage);
    }
}
