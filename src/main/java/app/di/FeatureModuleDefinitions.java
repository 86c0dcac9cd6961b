/*
 * Fills a Koin module with factory bindings for the detail presenters, the presenter selectors and
 * the guide adapter. Each binding pairs a shared definition lambda with a class key in the root
 * scope, so every lookup runs that lambda again and returns a new object. The key is made of
 * class, optional qualifier and scope. The two RecommendationPresenterSelector entries can coexist
 * only because the second is named "HoverCard"; any other repeated key makes saveMapping throw,
 * because override is disabled.
 */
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
import app.tvguide.GuideAdapter;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.definition.BeanDefinitionKt;
import kotlin.jvm.internal.Intrinsics;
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
 * Function1 taking the Module under construction and returning Unit, the shape Koin's module DSL
 * invokes.
 */
public final class FeatureModuleDefinitions extends Lambda implements Function1 {
    /**
     * Stateless shared instance that FeatureModule hands to module(...).
     */
    public static final FeatureModuleDefinitions instance = new FeatureModuleDefinitions();

    public FeatureModuleDefinitions() {
        // Arity 1: the only argument is the Module receiver.
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        Module module = (Module)value;
        // A null module fails here, before any mapping is written.
        Intrinsics.checkNotNullParameter(module, "$this$module");
        PreviewPlayerDefinition factory1 = PreviewPlayerDefinition.INSTANCE;
        // All bindings below use the root scope qualifier, so they live in Koin's global scope
        // rather than in a named child scope.
        Qualifier rootScope = ScopeRegistry.Companion.getRootScopeQualifier();
        // Null means unqualified, so callers must ask without a name to reach these bindings.
        Qualifier qualifier = null;
        // Factory kind: Koin runs the definition on every get, so no presenter is shared between
        // callers. Factory bindings are never put on the module's eager list, so nothing here is
        // built when Koin starts.
        Kind kind = Kind.Factory;
        // No secondary types, so each binding is found only by its exact primary class, not
        // through a supertype or interface.
        EmptyList secondaryTypes = EmptyList.INSTANCE;
        // The BeanDefinition ties the lookup class, RecommendationPresenter, to the lambda
        // PreviewPlayerDefinition that Koin calls to build it.
        BeanDefinition beanDefinition1 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(RecommendationPresenter.class), qualifier, factory1, kind, secondaryTypes);
        // indexKey joins class, qualifier and scope into the map key. Passing false turns off
        // override, so a later binding with the same key throws instead of silently replacing this
        // one. FactoryInstanceFactory calls the lambda anew on each resolution.
        module.saveMapping(BeanDefinitionKt.indexKey(beanDefinition1.getPrimaryType(), qualifier, rootScope), new FactoryInstanceFactory<>(beanDefinition1), false);
        PreviewPlayerFactory factory2 = PreviewPlayerFactory.INSTANCE;
        BeanDefinition definition = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(ProgramPresenter.class), qualifier, factory2, kind, secondaryTypes);
        module.saveMapping(BeanDefinitionKt.indexKey(definition.getPrimaryType(), qualifier, rootScope), new FactoryInstanceFactory<>(definition), false);
        CachedPlayerFactory factory4 = CachedPlayerFactory.INSTANCE;
        BeanDefinition definition1 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(RecommendationCardPresenter.class), qualifier, factory4, kind, secondaryTypes);
        module.saveMapping(BeanDefinitionKt.indexKey(definition1.getPrimaryType(), qualifier, rootScope), new FactoryInstanceFactory<>(definition1), false);
        PreviewPlayerFactory2 factory6 = PreviewPlayerFactory2.INSTANCE;
        BeanDefinition definition2 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(DetailsPresenter.class), qualifier, factory6, kind, secondaryTypes);
        module.saveMapping(BeanDefinitionKt.indexKey(definition2.getPrimaryType(), qualifier, rootScope), new FactoryInstanceFactory<>(definition2), false);
        PlayerControllerFactory factory8 = PlayerControllerFactory.INSTANCE;
        BeanDefinition definition3 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(DetailRowPresenter.class), qualifier, factory8, kind, secondaryTypes);
        module.saveMapping(BeanDefinitionKt.indexKey(definition3.getPrimaryType(), qualifier, rootScope), new FactoryInstanceFactory<>(definition3), false);
        PreviewPlayerFactory3 factory10 = PreviewPlayerFactory3.INSTANCE;
        BeanDefinition definition4 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(ProgramCardPresenter.class), qualifier, factory10, kind, secondaryTypes);
        module.saveMapping(BeanDefinitionKt.indexKey(definition4.getPrimaryType(), qualifier, rootScope), new FactoryInstanceFactory<>(definition4), false);
        MediaViewModelFactory factory12 = MediaViewModelFactory.INSTANCE;
        BeanDefinition definition5 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(ChannelLogoPresenter.class), qualifier, factory12, kind, secondaryTypes);
        module.saveMapping(BeanDefinitionKt.indexKey(definition5.getPrimaryType(), qualifier, rootScope), new FactoryInstanceFactory<>(definition5), false);
        PreviewMediaFactory factory14 = PreviewMediaFactory.INSTANCE;
        BeanDefinition definition6 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(CardModelImagePresenter.class), qualifier, factory14, kind, secondaryTypes);
        module.saveMapping(BeanDefinitionKt.indexKey(definition6.getPrimaryType(), qualifier, rootScope), new FactoryInstanceFactory<>(definition6), false);
        // UserFactoryDefinition looks up RatingRepositoryHolder and wraps it in a new
        // HoverCardPresenter each time this binding resolves.
        UserFactoryDefinition factory16 = UserFactoryDefinition.instance;
        BeanDefinition definition7 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(HoverCardPresenter.class), qualifier, factory16, kind, secondaryTypes);
        module.saveMapping(BeanDefinitionKt.indexKey(definition7.getPrimaryType(), qualifier, rootScope), new FactoryInstanceFactory<>(definition7), false);
        ItemListFactory factory18 = ItemListFactory.INSTANCE;
        BeanDefinition definition8 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(HomeCardModelChannelHoverPresenter.class), qualifier, factory18, kind, secondaryTypes);
        module.saveMapping(BeanDefinitionKt.indexKey(definition8.getPrimaryType(), qualifier, rootScope), new FactoryInstanceFactory<>(definition8), false);
        RecommendationsFactoryDef factory20 = RecommendationsFactoryDef.INSTANCE;
        BeanDefinition definition9 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(RecommendationPresenterSelector.class), qualifier, factory20, kind, secondaryTypes);
        // Unqualified selector: a plain get of RecommendationPresenterSelector receives the object
        // RecommendationsFactoryDef builds.
        module.saveMapping(BeanDefinitionKt.indexKey(definition9.getPrimaryType(), qualifier, rootScope), new FactoryInstanceFactory(definition9), false);
        HoverCardRecommendationsFactoryDef factory22 = HoverCardRecommendationsFactoryDef.INSTANCE;
        // The "HoverCard" name separates this second RecommendationPresenterSelector binding from
        // the unqualified one; callers must pass named("HoverCard") to receive it.
        Qualifier hoverCardQualifier = QualifierKt.named("HoverCard");
        BeanDefinition definition10 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(RecommendationPresenterSelector.class), hoverCardQualifier, factory22, kind, secondaryTypes);
        // Because the qualifier is part of the key, this key differs from the unqualified
        // selector's and saveMapping accepts it. With a null qualifier here the two keys would
        // match and registration would throw.
        module.saveMapping(BeanDefinitionKt.indexKey(definition10.getPrimaryType(), hoverCardQualifier, rootScope), new FactoryInstanceFactory<>(definition10), false);
        HoverCardSelectorDef factory23 = HoverCardSelectorDef.INSTANCE;
        BeanDefinition definition11 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(PaddedRowPresenter.class), qualifier, factory23, kind, secondaryTypes);
        module.saveMapping(BeanDefinitionKt.indexKey(definition11.getPrimaryType(), qualifier, rootScope), new FactoryInstanceFactory<>(definition11), false);
        GuideAdapterFactory factory24 = GuideAdapterFactory.INSTANCE;
        BeanDefinition definition12 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(GuideAdapter.class), qualifier, factory24, kind, secondaryTypes);
        // GuideAdapter is also a factory, so each get returns a fresh adapter with no state
        // carried over from a previous one.
        module.saveMapping(BeanDefinitionKt.indexKey(definition12.getPrimaryType(), qualifier, rootScope), new FactoryInstanceFactory<>(definition12), false);
        // Unit only satisfies the Function1 return type; every registration is a side effect on
        // the module passed in.
        return Unit.INSTANCE;
    }
}
