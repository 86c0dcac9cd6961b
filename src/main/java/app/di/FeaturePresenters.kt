package app.di

import app.detail.CardModelImagePresenter
import app.detail.ChannelLogoPresenter
import app.detail.DetailRowPresenter
import app.detail.DetailsPresenter
import app.detail.PaddedRowPresenter
import app.detail.PosterCardPresenter
import app.detail.ProgramCardPresenter
import app.detail.ProgramPresenter
import app.detail.RecommendationCardPresenter
import app.detail.RecommendationPresenter
import app.detail.RecommendationPresenterSelector
import app.tvguide.GuideAdapter
import eu.obvano.data.model.RecommendationType
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The presenters, registered plainly while FeatureModuleDefinitions is out of the build (not-built.txt):
 * no card previews (the ...WithPreview presenters are listed), so each definition builds the plain
 * presenter FeatureModuleDefinitions' lambdas fall back to when no preview player is passed; rows have
 * no hover cards (HoverCardPresenter, HomeCardModelChannelHoverPresenter and the "HoverCard" selector are
 * listed). The built lambdas are used as they are (RecommendationCardPresenter, GuideAdapter).
 */
val featureModule = module {
    factory { RecommendationPresenter() }
    factory { params -> ProgramPresenter(params.get<Boolean>()) } // (isInPlayer, previewPlayer, trackSelector)
    factory { params -> CachedPlayerFactory.INSTANCE.invoke(this, params) as RecommendationCardPresenter }
    factory { params -> DetailsPresenter(params.get<Boolean>()) }
    factory { params -> DetailRowPresenter(params.get<Boolean>()) }
    factory { ProgramCardPresenter() }
    factory { ChannelLogoPresenter() }
    factory { CardModelImagePresenter() }
    factory { // the same types map to the same presenters as in RecommendationsFactoryDef
        val card = ProgramCardPresenter()
        val image = CardModelImagePresenter()
        RecommendationPresenterSelector().apply {
            for (type in listOf(RecommendationType.Category, RecommendationType.Pornhub, RecommendationType.Recording,
                RecommendationType.TV, RecommendationType.VOD, RecommendationType.XVideos, RecommendationType.Youtube)) presenters[type] = card
            presenters[RecommendationType.Channel] = ChannelLogoPresenter()
            presenters[RecommendationType.Image] = image
            presenters[RecommendationType.Video] = image
            presenters[RecommendationType.More] = PosterCardPresenter()
        }
    }
    factory { PaddedRowPresenter(androidContext()) }
    factory { params -> GuideAdapterFactory.INSTANCE.invoke(this, params) as GuideAdapter }
}
