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
import definitions.DefinitionFactory;
import errors.ErrorMessages;
import helpers.Checks;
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
 * Registers the repository singletons of the core module in the root scope, one BeanDefinition per
 * repository type.
 */
public final class ServicesModuleDefinitions extends Lambda implements Function1 {
    public static final ServicesModuleDefinitions instance = new ServicesModuleDefinitions();

    public ServicesModuleDefinitions() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        // The module is the lambda receiver and must be non-null; the check throws before any
        // definition is registered.
        Module module = (Module)value;
        Checks.checkNotNullParameter(module, "$this$module");
        ProviderDef factory1 = ProviderDef.INSTANCE;
        // Every definition below shares this root scope qualifier, the Singleton kind and the
        // empty secondary type list, so each type resolves only by its exact class.
        Qualifier rootScope = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind kind = Kind.Singleton;
        EmptyList secondaryTypes = EmptyList.INSTANCE;
        // No qualifier is given, so a second unqualified registration of the same class here or in
        // another module produces the same instance key.
        BeanDefinition definition = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(LauncherAppRepository.class), null, factory1, kind, secondaryTypes);
        // The instance key is derived from primary type, qualifier and scope; the final false
        // argument is forwarded unchanged to DefinitionFactory.create.
        SingleInstanceFactory registration = DefinitionFactory.create(definition, module, ErrorMessages.instanceKey(definition.getPrimaryType(), null, rootScope), false);
        // Only when the module is flagged created-at-start is the singleton queued for eager
        // creation; otherwise it is built on first lookup.
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration);
        }

        // Each following block repeats the same pattern; only the factory object and the primary
        // type change, and the factory names do not match the registered repository types.
        ChannelCategoryDefinition factory2 = ChannelCategoryDefinition.INSTANCE;
        BeanDefinition definition1 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(ChannelCategoryRepository.class), null, factory2, kind, secondaryTypes);
        SingleInstanceFactory registration1 = DefinitionFactory.create(definition1, module, ErrorMessages.instanceKey(definition1.getPrimaryType(), null, rootScope), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration1);
        }

        // ChannelRepository is built by PlayerDefinition, not by a channel-named factory.
        PlayerDefinition factory4 = PlayerDefinition.INSTANCE;
        BeanDefinition definition3 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(ChannelRepository.class), null, factory4, kind, secondaryTypes);
        SingleInstanceFactory registration3 = DefinitionFactory.create(definition3, module, ErrorMessages.instanceKey(definition3.getPrimaryType(), null, rootScope), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration3);
        }

        // CustomerRepository comes from ProviderRepositoryDefinition; the view models resolve this
        // type without a qualifier.
        ProviderRepositoryDefinition factory5 = ProviderRepositoryDefinition.INSTANCE;
        BeanDefinition definition4 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(CustomerRepository.class), null, factory5, kind, secondaryTypes);
        SingleInstanceFactory registration4 = DefinitionFactory.create(definition4, module, ErrorMessages.instanceKey(definition4.getPrimaryType(), null, rootScope), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration4);
        }

        PlaybackRepositorySingle factory6 = PlaybackRepositorySingle.INSTANCE;
        BeanDefinition definition5 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(DeviceRepository.class), null, factory6, kind, secondaryTypes);
        SingleInstanceFactory registration5 = DefinitionFactory.create(definition5, module, ErrorMessages.instanceKey(definition5.getPrimaryType(), null, rootScope), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration5);
        }

        VendorRepositorySingle factory7 = VendorRepositorySingle.INSTANCE;
        BeanDefinition definition6 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(EdgeRepository.class), null, factory7, kind, secondaryTypes);
        SingleInstanceFactory registration6 = DefinitionFactory.create(definition6, module, ErrorMessages.instanceKey(definition6.getPrimaryType(), null, rootScope), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration6);
        }

        ContentRepositorySingle factory8 = ContentRepositorySingle.INSTANCE;
        BeanDefinition definition7 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(EventRepository.class), null, factory8, kind, secondaryTypes);
        SingleInstanceFactory registration7 = DefinitionFactory.create(definition7, module, ErrorMessages.instanceKey(definition7.getPrimaryType(), null, rootScope), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration7);
        }

        // FacebookRepository, later injected into FacebookLoginViewModel, is produced by
        // FacebookLoginServiceFactory.
        FacebookLoginServiceFactory factory9 = FacebookLoginServiceFactory.INSTANCE;
        BeanDefinition definition8 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(FacebookRepository.class), null, factory9, kind, secondaryTypes);
        SingleInstanceFactory registration8 = DefinitionFactory.create(definition8, module, ErrorMessages.instanceKey(definition8.getPrimaryType(), null, rootScope), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration8);
        }

        GoogleLoginServiceFactory factory10 = GoogleLoginServiceFactory.INSTANCE;
        BeanDefinition definition9 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(GoogleApisRepository.class), null, factory10, kind, secondaryTypes);
        SingleInstanceFactory registration9 = DefinitionFactory.create(definition9, module, ErrorMessages.instanceKey(definition9.getPrimaryType(), null, rootScope), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration9);
        }

        ProviderRepositoryProvider factory11 = ProviderRepositoryProvider.INSTANCE;
        BeanDefinition definition10 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(MessagingRepository.class), null, factory11, kind, secondaryTypes);
        SingleInstanceFactory registration10 = DefinitionFactory.create(definition10, module, ErrorMessages.instanceKey(definition10.getPrimaryType(), null, rootScope), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration10);
        }

        ProviderCatalogProvider factory12 = ProviderCatalogProvider.INSTANCE;
        BeanDefinition definition11 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(NotificationCleaner.class), null, factory12, kind, secondaryTypes);
        SingleInstanceFactory registration11 = DefinitionFactory.create(definition11, module, ErrorMessages.instanceKey(definition11.getPrimaryType(), null, rootScope), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration11);
        }

        ContentRepositoryProvider factory13 = ContentRepositoryProvider.instance;
        BeanDefinition definition12 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(ProfileRepository.class), null, factory13, kind, secondaryTypes);
        SingleInstanceFactory registration12 = DefinitionFactory.create(definition12, module, ErrorMessages.instanceKey(definition12.getPrimaryType(), null, rootScope), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration12);
        }

        PlaybackRepositoryProvider factory14 = PlaybackRepositoryProvider.instance;
        BeanDefinition definition13 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(ProviderRepository.class), null, factory14, kind, secondaryTypes);
        SingleInstanceFactory registration13 = DefinitionFactory.create(definition13, module, ErrorMessages.instanceKey(definition13.getPrimaryType(), null, rootScope), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration13);
        }

        ProviderFactory factory15 = ProviderFactory.INSTANCE;
        BeanDefinition definition14 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(RatingRepository.class), null, factory15, kind, secondaryTypes);
        SingleInstanceFactory registration14 = DefinitionFactory.create(definition14, module, ErrorMessages.instanceKey(definition14.getPrimaryType(), null, rootScope), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration14);
        }

        ConfigDefinition factory16 = ConfigDefinition.INSTANCE;
        BeanDefinition definition15 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(RecommendationRepository.class), null, factory16, kind, secondaryTypes);
        SingleInstanceFactory registration15 = DefinitionFactory.create(definition15, module, ErrorMessages.instanceKey(definition15.getPrimaryType(), null, rootScope), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration15);
        }

        ServiceDefinition factory17 = ServiceDefinition.INSTANCE;
        BeanDefinition definition16 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(RecordingRepository.class), null, factory17, kind, secondaryTypes);
        SingleInstanceFactory registration16 = DefinitionFactory.create(definition16, module, ErrorMessages.instanceKey(definition16.getPrimaryType(), null, rootScope), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration16);
        }

        LoginClientFactory factory18 = LoginClientFactory.INSTANCE;
        // SmsRepository is also resolved by the session renewal interceptor and the Facebook login
        // view model, so both share this one singleton.
        BeanDefinition definition17 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(SmsRepository.class), null, factory18, kind, secondaryTypes);
        SingleInstanceFactory registration17 = DefinitionFactory.create(definition17, module, ErrorMessages.instanceKey(definition17.getPrimaryType(), null, rootScope), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration17);
        }

        VendorFactory factory19 = VendorFactory.INSTANCE;
        BeanDefinition definition18 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(VendorRepository.class), null, factory19, kind, secondaryTypes);
        SingleInstanceFactory registration18 = DefinitionFactory.create(definition18, module, ErrorMessages.instanceKey(definition18.getPrimaryType(), null, rootScope), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration18);
        }

        SessionFactory factory20 = SessionFactory.INSTANCE;
        BeanDefinition definition19 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(VodRepository.class), null, factory20, kind, secondaryTypes);
        SingleInstanceFactory registration19 = DefinitionFactory.create(definition19, module, ErrorMessages.instanceKey(definition19.getPrimaryType(), null, rootScope), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration19);
        }

        ImageLoaderDef factory21 = ImageLoaderDef.INSTANCE;
        // The two holder types live in another package but are still registered here as root scope
        // singletons.
        BeanDefinition definition20 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(EventRepositoryHolder.class), null, factory21, kind, secondaryTypes);
        SingleInstanceFactory registration20 = DefinitionFactory.create(definition20, module, ErrorMessages.instanceKey(definition20.getPrimaryType(), null, rootScope), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration20);
        }

        ChannelRepositoryDef factory22 = ChannelRepositoryDef.INSTANCE;
        // RatingRepositoryHolder is what the HoverCardPresenter factory in the feature module
        // resolves.
        BeanDefinition definition21 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(RatingRepositoryHolder.class), null, factory22, kind, secondaryTypes);
        SingleInstanceFactory registration21 = DefinitionFactory.create(definition21, module, ErrorMessages.instanceKey(definition21.getPrimaryType(), null, rootScope), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration21);
        }

        ContentSourcesDef factory23 = ContentSourcesDef.INSTANCE;
        BeanDefinition definition22 = new BeanDefinition(rootScope, Reflection.getOrCreateKotlinClass(RepositoryManager.class), null, factory23, kind, secondaryTypes);
        SingleInstanceFactory registration22 = DefinitionFactory.create(definition22, module, ErrorMessages.instanceKey(definition22.getPrimaryType(), null, rootScope), false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(registration22);
        }

        // Returns Unit because the lambda is invoked only for its registration side effects.
        return Unit.INSTANCE;
    }
}
