/*
 * Registers the app's repositories and repository holders in a Koin module as root-scope
 * singletons. Each of the twenty-two blocks pairs a shared definition lambda with its class key
 * and wraps it in a SingleInstanceFactory, so the object is built on first lookup and then reused.
 * Each binding is saved unqualified with override disabled, so a second binding for the same class
 * makes saveMapping throw. A block adds its factory to the eager list only when the module was
 * created with createdAtStart; ServicesModule passes false, so for coreModule nothing is built
 * until first requested.
 */
package app.di;

import app.repository.ChannelCategoryRepository;
import app.repository.ChannelRepository;
import app.repository.CustomerRepository;
import app.repository.DeviceRepository;
import app.repository.EdgeRepository;
import app.repository.EventRepository;
import app.repository.FacebookRepository;
import app.repository.GoogleApisRepository;
import app.repository.LauncherAppRepository;
import app.repository.MessagingRepository;
import app.repository.NotificationCleaner;
import app.repository.ProfileRepository;
import app.repository.ProviderRepository;
import app.repository.RatingRepository;
import app.repository.RecommendationRepository;
import app.repository.RecordingRepository;
import app.repository.RepositoryManager;
import app.repository.SmsRepository;
import app.repository.VendorRepository;
import app.repository.VodRepository;
import app.tvui.EventRepositoryHolder;
import app.tvui.RatingRepositoryHolder;
import org.koin.core.definition.BeanDefinitionKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;

/**
 * Function1 over Module returning Unit, the shape Koin's module DSL calls with the module being
 * built.
 */
public final class ServicesModuleDefinitions extends Lambda implements Function1 {
    /**
     * Stateless shared instance passed to module(...) by ServicesModule.
     */
    public static final ServicesModuleDefinitions instance = new ServicesModuleDefinitions();

    public ServicesModuleDefinitions() {
        // Arity 1: the Module receiver.
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        Module module = (Module)value;
        // A null module fails here, before any mapping is written.
        Intrinsics.checkNotNullParameter(module, "$this$module");
        ProviderDef factory1 = ProviderDef.INSTANCE;
        // Root scope qualifier: every binding below lives in Koin's global scope for as long as
        // the Koin application runs, not in a child scope that can close.
        Qualifier rootScope = ScopeRegistry.Companion.getRootScopeQualifier();
        // Singleton kind: the first get runs the definition and later gets return that same
        // object, so any state a repository keeps is shared by all callers.
        Kind kind = Kind.Singleton;
        // No secondary types, so each singleton is found only by the exact class in its
        // definition, not through a supertype.
        EmptyList secondaryTypes = EmptyList.INSTANCE;
        // Null qualifier makes this binding unqualified. StorePurchaseViewModelDefinition resolves
        // LauncherAppRepository, so with this module loaded every RowListViewModel shares this one
        // instance.
        BeanDefinition definition = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(LauncherAppRepository.class), null, factory1, kind, secondaryTypes);
        // One SingleInstanceFactory object goes into the mappings and, if eager, into the list
        // below; sharing that object keeps a single cached instance for both paths. Override false
        // makes a second binding for the same class throw.
        SingleInstanceFactory registration = new SingleInstanceFactory<>(definition); module.saveMapping(BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, rootScope), registration, false);
        // createdAtStart is the flag given to module(...). ServicesModule passes false, so this
        // branch is skipped and the repository is built on first lookup.
        if (module.get_createdAtStart()) {
            // Eager factories are instantiated when Koin loads the module, so a definition that
            // throws would fail at startup instead of at first use.
            module.getEagerInstances().add(registration);
        }

        ChannelCategoryDefinition factory2 = ChannelCategoryDefinition.INSTANCE;
        BeanDefinition definition1 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(ChannelCategoryRepository.class), null, factory2, kind, secondaryTypes);
        SingleInstanceFactory registration1 = new SingleInstanceFactory<>(definition1); module.saveMapping(BeanDefinitionKt.indexKey(definition1.getPrimaryType(), null, rootScope), registration1, false);
        // Repeated per block because the flag applies module-wide; leaving it out of one block
        // would keep that repository lazy even in an eager module.
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration1);
        }

        PlayerDefinition factory4 = PlayerDefinition.INSTANCE;
        // AccountViewModelDefinition asks for an unqualified ChannelRepository, so each
        // ChannelStateViewModel receives this same singleton.
        BeanDefinition definition3 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(ChannelRepository.class), null, factory4, kind, secondaryTypes);
        SingleInstanceFactory registration3 = new SingleInstanceFactory<>(definition3); module.saveMapping(BeanDefinitionKt.indexKey(definition3.getPrimaryType(), null, rootScope), registration3, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration3);
        }

        ProviderRepositoryDefinition factory5 = ProviderRepositoryDefinition.INSTANCE;
        // CustomerRepository is the instance SessionViewModelDefinition injects into
        // RecommendationViewModel.
        BeanDefinition definition4 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(CustomerRepository.class), null, factory5, kind, secondaryTypes);
        SingleInstanceFactory registration4 = new SingleInstanceFactory<>(definition4); module.saveMapping(BeanDefinitionKt.indexKey(definition4.getPrimaryType(), null, rootScope), registration4, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration4);
        }

        PlaybackRepositorySingle factory6 = PlaybackRepositorySingle.INSTANCE;
        // DeviceRepository, built by PlaybackRepositorySingle, follows the same lazy singleton
        // pattern; its lambda runs at most once while the Koin application is running.
        BeanDefinition definition5 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(DeviceRepository.class), null, factory6, kind, secondaryTypes);
        SingleInstanceFactory registration5 = new SingleInstanceFactory<>(definition5); module.saveMapping(BeanDefinitionKt.indexKey(definition5.getPrimaryType(), null, rootScope), registration5, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration5);
        }

        VendorRepositorySingle factory7 = VendorRepositorySingle.INSTANCE;
        BeanDefinition definition6 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(EdgeRepository.class), null, factory7, kind, secondaryTypes);
        SingleInstanceFactory registration6 = new SingleInstanceFactory<>(definition6); module.saveMapping(BeanDefinitionKt.indexKey(definition6.getPrimaryType(), null, rootScope), registration6, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration6);
        }

        ContentRepositorySingle factory8 = ContentRepositorySingle.INSTANCE;
        // EventRepository pairs with the ChannelRepository singleton inside ChannelStateViewModel;
        // both come from this module.
        BeanDefinition definition7 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(EventRepository.class), null, factory8, kind, secondaryTypes);
        SingleInstanceFactory registration7 = new SingleInstanceFactory<>(definition7); module.saveMapping(BeanDefinitionKt.indexKey(definition7.getPrimaryType(), null, rootScope), registration7, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration7);
        }

        FacebookLoginServiceFactory factory9 = FacebookLoginServiceFactory.INSTANCE;
        // FacebookRepository is the instance ProfileViewModelDefinition resolves.
        BeanDefinition definition8 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(FacebookRepository.class), null, factory9, kind, secondaryTypes);
        SingleInstanceFactory registration8 = new SingleInstanceFactory<>(definition8); module.saveMapping(BeanDefinitionKt.indexKey(definition8.getPrimaryType(), null, rootScope), registration8, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration8);
        }

        GoogleLoginServiceFactory factory10 = GoogleLoginServiceFactory.INSTANCE;
        BeanDefinition definition9 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(GoogleApisRepository.class), null, factory10, kind, secondaryTypes);
        SingleInstanceFactory registration9 = new SingleInstanceFactory<>(definition9); module.saveMapping(BeanDefinitionKt.indexKey(definition9.getPrimaryType(), null, rootScope), registration9, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration9);
        }

        ProviderRepositoryProvider factory11 = ProviderRepositoryProvider.INSTANCE;
        BeanDefinition definition10 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(MessagingRepository.class), null, factory11, kind, secondaryTypes);
        SingleInstanceFactory registration10 = new SingleInstanceFactory<>(definition10); module.saveMapping(BeanDefinitionKt.indexKey(definition10.getPrimaryType(), null, rootScope), registration10, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration10);
        }

        ProviderCatalogProvider factory12 = ProviderCatalogProvider.INSTANCE;
        // NotificationCleaner is registered like the repositories and follows the same rules: root
        // scope, unqualified, one instance per Koin application.
        BeanDefinition definition11 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(NotificationCleaner.class), null, factory12, kind, secondaryTypes);
        SingleInstanceFactory registration11 = new SingleInstanceFactory<>(definition11); module.saveMapping(BeanDefinitionKt.indexKey(definition11.getPrimaryType(), null, rootScope), registration11, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration11);
        }

        ContentRepositoryProvider factory13 = ContentRepositoryProvider.INSTANCE;
        BeanDefinition definition12 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(ProfileRepository.class), null, factory13, kind, secondaryTypes);
        SingleInstanceFactory registration12 = new SingleInstanceFactory<>(definition12); module.saveMapping(BeanDefinitionKt.indexKey(definition12.getPrimaryType(), null, rootScope), registration12, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration12);
        }

        PlaybackRepositoryProvider factory14 = PlaybackRepositoryProvider.INSTANCE;
        // ProviderRepository gets one unqualified binding; a second unqualified ProviderRepository
        // block in this invoke would throw from saveMapping.
        BeanDefinition definition13 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(ProviderRepository.class), null, factory14, kind, secondaryTypes);
        SingleInstanceFactory registration13 = new SingleInstanceFactory<>(definition13); module.saveMapping(BeanDefinitionKt.indexKey(definition13.getPrimaryType(), null, rootScope), registration13, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration13);
        }

        ProviderFactory factory15 = ProviderFactory.INSTANCE;
        BeanDefinition definition14 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(RatingRepository.class), null, factory15, kind, secondaryTypes);
        SingleInstanceFactory registration14 = new SingleInstanceFactory<>(definition14); module.saveMapping(BeanDefinitionKt.indexKey(definition14.getPrimaryType(), null, rootScope), registration14, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration14);
        }

        ConfigDefinition factory16 = ConfigDefinition.INSTANCE;
        // RecommendationRepository is the second dependency SessionViewModelDefinition resolves,
        // next to CustomerRepository.
        BeanDefinition definition15 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(RecommendationRepository.class), null, factory16, kind, secondaryTypes);
        SingleInstanceFactory registration15 = new SingleInstanceFactory<>(definition15); module.saveMapping(BeanDefinitionKt.indexKey(definition15.getPrimaryType(), null, rootScope), registration15, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration15);
        }

        ServiceDefinition factory17 = ServiceDefinition.INSTANCE;
        BeanDefinition definition16 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(RecordingRepository.class), null, factory17, kind, secondaryTypes);
        SingleInstanceFactory registration16 = new SingleInstanceFactory<>(definition16); module.saveMapping(BeanDefinitionKt.indexKey(definition16.getPrimaryType(), null, rootScope), registration16, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration16);
        }

        LoginClientFactory factory18 = LoginClientFactory.INSTANCE;
        // SmsRepository is shared: LoginCredentialsDefinition and ProfileViewModelDefinition both
        // resolve this one unqualified instance.
        BeanDefinition definition17 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(SmsRepository.class), null, factory18, kind, secondaryTypes);
        SingleInstanceFactory registration17 = new SingleInstanceFactory<>(definition17); module.saveMapping(BeanDefinitionKt.indexKey(definition17.getPrimaryType(), null, rootScope), registration17, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration17);
        }

        VendorFactory factory19 = VendorFactory.INSTANCE;
        BeanDefinition definition18 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(VendorRepository.class), null, factory19, kind, secondaryTypes);
        SingleInstanceFactory registration18 = new SingleInstanceFactory<>(definition18); module.saveMapping(BeanDefinitionKt.indexKey(definition18.getPrimaryType(), null, rootScope), registration18, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration18);
        }

        SessionFactory factory20 = SessionFactory.INSTANCE;
        // VodRepository follows the same pattern; only its definition lambda, SessionFactory,
        // differs.
        BeanDefinition definition19 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(VodRepository.class), null, factory20, kind, secondaryTypes);
        SingleInstanceFactory registration19 = new SingleInstanceFactory<>(definition19); module.saveMapping(BeanDefinitionKt.indexKey(definition19.getPrimaryType(), null, rootScope), registration19, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration19);
        }

        ImageLoaderDef factory21 = ImageLoaderDef.INSTANCE;
        // EventRepositoryHolder is registered as a singleton in the same way as the repositories.
        BeanDefinition definition20 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(EventRepositoryHolder.class), null, factory21, kind, secondaryTypes);
        SingleInstanceFactory registration20 = new SingleInstanceFactory<>(definition20); module.saveMapping(BeanDefinitionKt.indexKey(definition20.getPrimaryType(), null, rootScope), registration20, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration20);
        }

        ChannelRepositoryDef factory22 = ChannelRepositoryDef.INSTANCE;
        // UserFactoryDefinition resolves RatingRepositoryHolder, so every HoverCardPresenter it
        // builds shares this singleton, although each presenter is a new object.
        BeanDefinition definition21 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(RatingRepositoryHolder.class), null, factory22, kind, secondaryTypes);
        SingleInstanceFactory registration21 = new SingleInstanceFactory<>(definition21); module.saveMapping(BeanDefinitionKt.indexKey(definition21.getPrimaryType(), null, rootScope), registration21, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration21);
        }

        ContentSourcesDef factory23 = ContentSourcesDef.INSTANCE;
        // Registered last, yet the order of these blocks has no effect on resolution. Nothing is
        // built during registration, and Koin finds each dependency by key when get runs.
        BeanDefinition definition22 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(RepositoryManager.class), null, factory23, kind, secondaryTypes);
        SingleInstanceFactory registration22 = new SingleInstanceFactory<>(definition22); module.saveMapping(BeanDefinitionKt.indexKey(definition22.getPrimaryType(), null, rootScope), registration22, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration22);
        }

        // Unit only satisfies Function1; all registrations are side effects on the module passed
        // in.
        return Unit.INSTANCE;
    }
}
