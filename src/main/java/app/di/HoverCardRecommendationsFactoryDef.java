/*
 * Builds a RecommendationPresenterSelector that maps each RecommendationType to a card presenter
 * for hover cards. Two presenters come from the Koin scope and two are created here. Each
 * presenter instance is shared by every type mapped to it, and every call returns a new selector.
 */
package app.di;

import app.detail.BlankCardPresenter;
import app.detail.HomeCardModelChannelHoverPresenter;
import app.detail.HoverCardPresenter;
import app.detail.MoreCardPresenter;
import app.detail.RecommendationPresenterSelector;
import eu.obvano.data.model.RecommendationType;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class HoverCardRecommendationsFactoryDef extends Lambda implements Function2 {
    public static final HoverCardRecommendationsFactoryDef INSTANCE = new HoverCardRecommendationsFactoryDef();

    public HoverCardRecommendationsFactoryDef() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        org.koin.core.parameter.ParametersHolder parametersHolder = (org.koin.core.parameter.ParametersHolder) obj2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$factory");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parametersHolder, "it");

        // The blank and more presenters are constructed rather than resolved, so each call yields
        // fresh instances of both. The channel and hover presenters come from the scope.
        BlankCardPresenter blankCardPresenter = new BlankCardPresenter();
        HomeCardModelChannelHoverPresenter channelPresenter = (HomeCardModelChannelHoverPresenter) scope.get(Reflection.getOrCreateKotlinClass(HomeCardModelChannelHoverPresenter.class), null, null);
        MoreCardPresenter moreCardPresenter = new MoreCardPresenter();
        HoverCardPresenter hoverCardPresenter = (HoverCardPresenter) scope.get(Reflection.getOrCreateKotlinClass(HoverCardPresenter.class), null, null);

        RecommendationPresenterSelector selector = new RecommendationPresenterSelector();
        // The null checks on the two resolved presenters run just before each is first put into
        // the map, so a null from the scope fails while the selector is built rather than when a
        // card is drawn.
        RecommendationType categoryType = RecommendationType.Category;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(hoverCardPresenter, "presenter");
        selector.presenters.put(categoryType, hoverCardPresenter);
        RecommendationType channelType = RecommendationType.Channel;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelPresenter, "presenter");
        selector.presenters.put(channelType, channelPresenter);
        // Besides Category, the hover presenter also serves Recording, TV, VOD and the other video
        // source types. Image and Video get the blank presenter, More gets the more-card presenter
        // and Channel gets the channel presenter. A new RecommendationType gets no entry from this
        // definition unless a line is added here.
        selector.presenters.put(RecommendationType.Image, blankCardPresenter);
        selector.presenters.put(RecommendationType.More, moreCardPresenter);
        selector.presenters.put(RecommendationType.Pornhub, hoverCardPresenter);
        selector.presenters.put(RecommendationType.Recording, hoverCardPresenter);
        selector.presenters.put(RecommendationType.TV, hoverCardPresenter);
        selector.presenters.put(RecommendationType.Video, blankCardPresenter);
        selector.presenters.put(RecommendationType.VOD, hoverCardPresenter);
        selector.presenters.put(RecommendationType.XVideos, hoverCardPresenter);
        selector.presenters.put(RecommendationType.Youtube, hoverCardPresenter);
        return selector;
    }
}
