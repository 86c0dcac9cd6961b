package app.di;

import app.detail.CardModelImagePresenter;
import app.detail.ChannelLogoPresenter;
import app.detail.DetailRowPresenter;
import app.detail.DetailsPresenter;
import app.detail.HomeCardModelChannelHoverPresenter;
import app.detail.HoverCardPresenter;
import app.detail.PaddedRowPresenter;
import app.detail.ProgramCardPresenter;
import app.detail.ProgramPresenter;
import app.detail.RecommendationCardPresenter;
import app.detail.RecommendationPresenter;
import app.detail.RecommendationPresenterSelector;
import app.guide.GuideAdapter;
import app.navigation.DeviceUtils;
import errors.ErrorMessages;
import helpers.Checks;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;

/**
 * Registers presenters and the guide adapter as Factory definitions, so every lookup creates a new
 * instance.
 */
public final class FeatureModuleDefinitions extends Lambda implements Function1 {
    public static final FeatureModuleDefinitions instance = new FeatureModuleDefinitions();

    public FeatureModuleDefinitions() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        Module module = (Module)value;
        Checks.checkNotNullParameter(module, "$this$module");
        PreviewPlayerDefinition factory1 = PreviewPlayerDefinition.INSTANCE;
        Qualifier rootScope = ScopeRegistry.Companion.getRootScopeQualifier();
        Qualifier qualifier = null;
        // Factory kind, unlike the core module singletons: nothing is cached or created eagerly.
        Kind kind = Kind.Factory;
        EmptyList secondaryTypes = EmptyList.INSTANCE;
        BeanDefinition beanDefinition1 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(RecommendationPresenter.class), qualifier, factory1, kind, secondaryTypes);
        FactoryDefinitions.declare(beanDefinition1, module, ErrorMessages.instanceKey(beanDefinition1.getPrimaryType(), qualifier, rootScope), false);
        PreviewPlayerFactory factory2 = PreviewPlayerFactory.INSTANCE;
        BeanDefinition definition = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(ProgramPresenter.class), qualifier, factory2, kind, secondaryTypes);
        FactoryDefinitions.declare(definition, module, ErrorMessages.instanceKey(definition.getPrimaryType(), qualifier, rootScope), false);
        CachedPlayerFactory factory4 = CachedPlayerFactory.INSTANCE;
        BeanDefinition definition1 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(RecommendationCardPresenter.class), qualifier, factory4, kind, secondaryTypes);
        FactoryDefinitions.declare(definition1, module, ErrorMessages.instanceKey(definition1.getPrimaryType(), qualifier, rootScope), false);
        PreviewPlayerFactory2 factory6 = PreviewPlayerFactory2.INSTANCE;
        BeanDefinition definition2 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(DetailsPresenter.class), qualifier, factory6, kind, secondaryTypes);
        FactoryDefinitions.declare(definition2, module, ErrorMessages.instanceKey(definition2.getPrimaryType(), qualifier, rootScope), false);
        PlayerControllerFactory factory8 = PlayerControllerFactory.INSTANCE;
        BeanDefinition definition3 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(DetailRowPresenter.class), qualifier, factory8, kind, secondaryTypes);
        FactoryDefinitions.declare(definition3, module, ErrorMessages.instanceKey(definition3.getPrimaryType(), qualifier, rootScope), false);
        PreviewPlayerFactory3 factory10 = PreviewPlayerFactory3.INSTANCE;
        BeanDefinition definition4 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(ProgramCardPresenter.class), qualifier, factory10, kind, secondaryTypes);
        FactoryDefinitions.declare(definition4, module, ErrorMessages.instanceKey(definition4.getPrimaryType(), qualifier, rootScope), false);
        MediaViewModelFactory factory12 = MediaViewModelFactory.INSTANCE;
        BeanDefinition definition5 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(ChannelLogoPresenter.class), qualifier, factory12, kind, secondaryTypes);
        FactoryDefinitions.declare(definition5, module, ErrorMessages.instanceKey(definition5.getPrimaryType(), qualifier, rootScope), false);
        PreviewMediaFactory factory14 = PreviewMediaFactory.INSTANCE;
        BeanDefinition definition6 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(CardModelImagePresenter.class), qualifier, factory14, kind, secondaryTypes);
        FactoryDefinitions.declare(definition6, module, ErrorMessages.instanceKey(definition6.getPrimaryType(), qualifier, rootScope), false);
        UserFactoryDefinition factory16 = UserFactoryDefinition.instance;
        BeanDefinition definition7 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(HoverCardPresenter.class), qualifier, factory16, kind, secondaryTypes);
        FactoryDefinitions.declare(definition7, module, ErrorMessages.instanceKey(definition7.getPrimaryType(), qualifier, rootScope), false);
        ItemListFactory factory18 = ItemListFactory.INSTANCE;
        BeanDefinition definition8 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(HomeCardModelChannelHoverPresenter.class), qualifier, factory18, kind, secondaryTypes);
        FactoryDefinitions.declare(definition8, module, ErrorMessages.instanceKey(definition8.getPrimaryType(), qualifier, rootScope), false);
        RecommendationsFactoryDef factory20 = RecommendationsFactoryDef.INSTANCE;
        BeanDefinition definition9 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(RecommendationPresenterSelector.class), qualifier, factory20, kind, secondaryTypes);
        // This unqualified selector is saved directly with saveMapping instead of
        // FactoryDefinitions.declare, but it is still a factory instance under the same key
        // scheme.
        module.saveMapping(ErrorMessages.instanceKey(definition9.getPrimaryType(), qualifier, rootScope), new FactoryInstanceFactory(definition9), false);
        HoverCardRecommendationsFactoryDef factory22 = HoverCardRecommendationsFactoryDef.INSTANCE;
        // The HoverCard qualifier lets a second RecommendationPresenterSelector exist next to the
        // unqualified one without a key clash.
        Qualifier hoverCardQualifier = DeviceUtils.named("HoverCard");
        // Callers must pass the HoverCard name to get this variant; an unqualified lookup returns
        // the other selector.
        BeanDefinition definition10 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(RecommendationPresenterSelector.class), hoverCardQualifier, factory22, kind, secondaryTypes);
        FactoryDefinitions.declare(definition10, module, ErrorMessages.instanceKey(definition10.getPrimaryType(), hoverCardQualifier, rootScope), false);
        HoverCardSelectorDef factory23 = HoverCardSelectorDef.INSTANCE;
        BeanDefinition definition11 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(PaddedRowPresenter.class), qualifier, factory23, kind, secondaryTypes);
        FactoryDefinitions.declare(definition11, module, ErrorMessages.instanceKey(definition11.getPrimaryType(), qualifier, rootScope), false);
        GuideAdapterFactory factory24 = GuideAdapterFactory.INSTANCE;
        BeanDefinition definition12 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(GuideAdapter.class), qualifier, factory24, kind, secondaryTypes);
        FactoryDefinitions.declare(definition12, module, ErrorMessages.instanceKey(definition12.getPrimaryType(), qualifier, rootScope), false);
        return Unit.INSTANCE;
    }
}
