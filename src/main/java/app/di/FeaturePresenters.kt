package app.di

import app.detail.CardModelImagePresenter
import app.detail.ChannelLogoPresenter
import app.detail.DetailRowPresenter
import app.detail.DetailsPresenter
import app.detail.PaddedRowPresenter
import app.detail.HomeCardModelChannelHoverPresenter
import app.detail.HoverCardPresenter
import app.detail.ProgramCardPresenter
import app.detail.ProgramPresenter
import app.detail.RecommendationCardPresenter
import app.detail.RecommendationPresenter
import app.detail.RecommendationPresenterSelector
import app.tvguide.GuideAdapter
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The presenters, registered with FeatureModuleDefinitions' own definition lambdas while that module
 * body is out of the build (not-built.txt: it also builds RecordingPreviewPresenter, which is listed).
 * The recording header is the plain DetailsPresenter its definition falls back to without a preview
 * player; the other headers, the cards, the selectors and the rows with their hover cards come from
 * the built lambdas.
 */
val featureModule = module {
    factory { params -> PreviewPlayerDefinition.INSTANCE.invoke(this, params) as RecommendationPresenter }
    factory { params -> PreviewPlayerFactory.INSTANCE.invoke(this, params) as ProgramPresenter }
    factory { params -> CachedPlayerFactory.INSTANCE.invoke(this, params) as RecommendationCardPresenter }
    factory { params -> DetailsPresenter(params.get<Boolean>()) }
    factory { params -> PlayerControllerFactory.INSTANCE.invoke(this, params) as DetailRowPresenter }
    factory { params -> PreviewPlayerFactory3.INSTANCE.invoke(this, params) as ProgramCardPresenter }
    factory { params -> MediaViewModelFactory.INSTANCE.invoke(this, params) as ChannelLogoPresenter }
    factory { params -> PreviewMediaFactory.INSTANCE.invoke(this, params) as CardModelImagePresenter }
    factory { params -> UserFactoryDefinition.instance.invoke(this, params) as HoverCardPresenter }
    factory { params -> ItemListFactory.INSTANCE.invoke(this, params) as HomeCardModelChannelHoverPresenter }
    factory { params -> RecommendationsFactoryDef.INSTANCE.invoke(this, params) as RecommendationPresenterSelector }
    factory(named("HoverCard")) { params -> HoverCardRecommendationsFactoryDef.INSTANCE.invoke(this, params) as RecommendationPresenterSelector }
    factory { params -> HoverCardSelectorDef.INSTANCE.invoke(this, params) as PaddedRowPresenter }
    factory { params -> GuideAdapterFactory.INSTANCE.invoke(this, params) as GuideAdapter }
}
