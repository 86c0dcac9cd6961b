/*
 * Builds a RecommendationPresenterSelector for recommendation rows that use a preview player. The
 * caller supplies the preview player and its track selector as parameters 0 and 1. These are
 * forwarded to the scope lookups of the image and program card presenters, and the resulting
 * presenters are mapped to each RecommendationType listed below.
 */
package app.di;

import app.detail.CardModelImagePresenter;
import app.detail.ChannelLogoPresenter;
import app.detail.PosterCardPresenter;
import app.detail.ProgramCardPresenter;
import app.detail.RecommendationPresenterSelector;
import eu.obvano.data.model.RecommendationType;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class RecommendationsFactoryDef extends Lambda implements Function2 {
    public static final RecommendationsFactoryDef INSTANCE = new RecommendationsFactoryDef();

    public RecommendationsFactoryDef() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        org.koin.core.parameter.ParametersHolder parametersHolder = (org.koin.core.parameter.ParametersHolder) obj2;

        // Parameter 0 goes through ParameterHelper with the scope and labels, while parameter 1 is
        // read directly by position.
        com.google.android.exoplayer2.SimpleExoPlayer previewPlayer = (com.google.android.exoplayer2.SimpleExoPlayer) ParameterHelper.checkedParameter(scope, "$this$factory", parametersHolder,
                "$dstr$previewPlayer$previewTrackSelector", com.google.android.exoplayer2.SimpleExoPlayer.class, 0);
        com.google.android.exoplayer2.trackselection.DefaultTrackSelector previewTrackSelector = (com.google.android.exoplayer2.trackselection.DefaultTrackSelector) parametersHolder.elementAt(1, Reflection.getOrCreateKotlinClass(com.google.android.exoplayer2.trackselection.DefaultTrackSelector.class));
        ChannelLogoPresenter channelLogoPresenter = (ChannelLogoPresenter) scope.get(Reflection.getOrCreateKotlinClass(ChannelLogoPresenter.class), null, null);
        // CaptionCreator wraps only the preview player and is passed as the parameters definition
        // when the image presenter is resolved.
        CaptionCreator captionCreator = new CaptionCreator(previewPlayer);
        CardModelImagePresenter imagePresenter = (CardModelImagePresenter) scope.get(Reflection.getOrCreateKotlinClass(CardModelImagePresenter.class), null, captionCreator);
        PosterCardPresenter posterCardPresenter = new PosterCardPresenter();
        // The player and selector are repacked in the same order, so the ProgramCardPresenter
        // definition receives them as parameters 0 and 1.
        PreviewRecommendationsFactory previewParameters = new PreviewRecommendationsFactory(previewPlayer, previewTrackSelector);
        ProgramCardPresenter programCardPresenter = (ProgramCardPresenter) scope.get(Reflection.getOrCreateKotlinClass(ProgramCardPresenter.class), null, previewParameters);

        RecommendationPresenterSelector selector = new RecommendationPresenterSelector();
        // The null checks on the three resolved presenters run just before each is first put into
        // the map, so a null from the scope fails while the selector is built.
        RecommendationType categoryType = RecommendationType.Category;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(programCardPresenter, "presenter");
        selector.presenters.put(categoryType, programCardPresenter);
        RecommendationType channelType = RecommendationType.Channel;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelLogoPresenter, "presenter");
        selector.presenters.put(channelType, channelLogoPresenter);
        RecommendationType imageType = RecommendationType.Image;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imagePresenter, "presenter");
        selector.presenters.put(imageType, imagePresenter);
        // The program card presenter also covers Recording, TV, VOD and the other video source
        // types. The image presenter covers Video, and More gets the poster presenter. Unlike the
        // hover-card selector, Image and Video use a real image presenter here.
        selector.presenters.put(RecommendationType.More, posterCardPresenter);
        selector.presenters.put(RecommendationType.Pornhub, programCardPresenter);
        selector.presenters.put(RecommendationType.Recording, programCardPresenter);
        selector.presenters.put(RecommendationType.TV, programCardPresenter);
        selector.presenters.put(RecommendationType.Video, imagePresenter);
        selector.presenters.put(RecommendationType.VOD, programCardPresenter);
        selector.presenters.put(RecommendationType.XVideos, programCardPresenter);
        selector.presenters.put(RecommendationType.Youtube, programCardPresenter);
        return selector;
    }
}
