/*
 * Registers 33 classes in a Koin module: 32 view models plus VodDetailStore. For each class,
 * invoke builds a BeanDefinition that pairs the class with a creation lambda from this package,
 * then stores it through ModuleHelper under an index key derived from that class. Every entry
 * shares the root scope qualifier, no definition qualifier, no secondary types, factory kind and a
 * false override flag, so each lookup runs its lambda again. AppModule2 hands the shared INSTANCE
 * to Koin's module builder, which calls invoke on the new module. No lambda is run while
 * registering; they run only when a class is requested.
 */
package app.di;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.module.Module;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;
import app.viewmodels.AppViewModel;
import app.viewmodels.CategoryListViewModel;
import app.viewmodels.CategoryViewModel;
import app.viewmodels.ChannelCategoriesViewModel;
import app.viewmodels.ChannelListViewModel;
import app.viewmodels.DiagnosticViewModel;
import app.viewmodels.EventsViewModel;
import app.viewmodels.FacebookLoginViewModel;
import app.viewmodels.GoogleLoginViewModel;
import app.viewmodels.LoginViewModel;
import app.viewmodels.MacLoginViewModel;
import app.viewmodels.MainMenuViewModel;
import app.viewmodels.MediaLibraryViewModel;
import app.viewmodels.MultivendorProviderViewModel;
import app.viewmodels.NotificationsViewModel;
import app.viewmodels.PlaybackViewModel;
import app.viewmodels.PlayerViewModel;
import app.viewmodels.ProfileListViewModel;
import app.viewmodels.QrLoginViewModel;
import app.viewmodels.ProgramDetailViewModel;
import app.viewmodels.ProviderSettingsViewModel;
import app.viewmodels.RecommendationListViewModel;
import app.viewmodels.RecommendationViewModel;
import app.viewmodels.RecommendationsViewModel;
import app.viewmodels.RecordingsViewModel;
import app.viewmodels.RegionSelectionViewModel;
import app.viewmodels.RowListViewModel;
import app.viewmodels.SearchViewModel;
import app.viewmodels.TvGuideViewModel;
import app.viewmodels.VodDetailStore;
import app.viewmodels.VodDetailViewModel;
import app.viewmodels.VodListViewModel;
import app.viewmodels.ChannelStateViewModel;
import org.koin.core.definition.BeanDefinitionKt;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import app.viewmodels.TvGuideViewModel;

/**
 * A Koin module-declaration lambda. Kotlin's Lambda base records its arity, and Function1 lets the
 * module builder call invoke with the module being filled.
 */
public final class ModuleInit extends Lambda implements Function1 {
    /**
     * It holds no state, so this single shared instance can serve every module it is applied to.
     */
    public static final ModuleInit INSTANCE = new ModuleInit();

    /**
     * Arity 1 matches invoke's single module argument.
     */
    public ModuleInit() {
        super(1);
    }

    /**
     * Receives the module under construction, adds each definition to it in turn, and returns Unit
     * as a Kotlin Function1 ending in Unit must.
     */
    @Override
    public Object invoke(Object obj) {
        Module module = (Module) obj;
        // Fails fast, naming the receiver, if a null module is passed in.
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // The creation lambda for EventsViewModel. Only this first one is kept in a local; the
        // later definitions pass their instance inline.
        LoginViewStateFactory loginViewState = LoginViewStateFactory.INSTANCE;
        // The root scope qualifier: every definition here is placed in the root scope, and the
        // same value is also folded into each index key below.
        Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // Factory kind: Koin keeps no cached result for these classes. This matches the
        // FactoryInstanceFactory that ModuleHelper wraps each definition in, so every request
        // yields a new object.
        Kind factoryKind = Kind.Factory;
        // A shared empty list of secondary types. Each class is bound under its own type only, so
        // it cannot be looked up through a supertype or interface.
        List emptyList = EmptyList.INSTANCE;
        // Constructor arguments, in order: scope qualifier, primary class, definition qualifier
        // (null, meaning none), creation lambda, kind and secondary types.
        BeanDefinition eventsDefinition = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(EventsViewModel.class), null, loginViewState, factoryKind, emptyList);
        // The index key combines the primary class, the null definition qualifier and the root
        // scope qualifier, so it differs for each class here. Passing false disables overriding,
        // so registering the same class a second time under the same key would make Koin reject
        // it.
        ModuleHelper.register(eventsDefinition, module, BeanDefinitionKt.indexKey(eventsDefinition.getPrimaryType(), null, qualifier), false);
        // An alias of the root qualifier used by the remaining definitions. Both names hold the
        // same object, so each definition's scope matches the scope part of its key.
        Qualifier vmQualifier = qualifier;
        // AppViewModel is built by AccountViewModelFactory. Every later pair repeats this
        // build-then-register pattern with a different class and lambda.
        BeanDefinition appDefinition = new BeanDefinition<>(vmQualifier, Reflection.getOrCreateKotlinClass(AppViewModel.class), null, AccountViewModelFactory.INSTANCE, factoryKind, emptyList);
        ModuleHelper.register(appDefinition, module, BeanDefinitionKt.indexKey(appDefinition.getPrimaryType(), null, qualifier), false);
        // Building a definition resolves nothing, so a dependency a lambda needs but that is not
        // registered only shows up when the class is requested, not while this module is filled.
        BeanDefinition rowListDefinition = new BeanDefinition<>(vmQualifier, Reflection.getOrCreateKotlinClass(RowListViewModel.class), null, StorePurchaseViewModelDefinition.instance, factoryKind, emptyList);
        ModuleHelper.register(rowListDefinition, module, BeanDefinitionKt.indexKey(rowListDefinition.getPrimaryType(), null, qualifier), false);
        BeanDefinition categoryDefinition = new BeanDefinition<>(vmQualifier, Reflection.getOrCreateKotlinClass(CategoryViewModel.class), null, CategoryLoginViewModelFactory.INSTANCE, factoryKind, emptyList);
        ModuleHelper.register(categoryDefinition, module, BeanDefinitionKt.indexKey(categoryDefinition.getPrimaryType(), null, qualifier), false);
        BeanDefinition channelCategoriesDefinition = new BeanDefinition<>(vmQualifier, Reflection.getOrCreateKotlinClass(ChannelCategoriesViewModel.class), null, ProviderSettingsViewModelFactory.INSTANCE, factoryKind, emptyList);
        ModuleHelper.register(channelCategoriesDefinition, module, BeanDefinitionKt.indexKey(channelCategoriesDefinition.getPrimaryType(), null, qualifier), false);
        // ChannelListViewModel and ChannelCategoriesViewModel have separate lambdas, so their
        // construction can differ even though the registration code is the same.
        BeanDefinition channelListDefinition = new BeanDefinition<>(vmQualifier, Reflection.getOrCreateKotlinClass(ChannelListViewModel.class), null, ChannelListViewModelFactory.INSTANCE, factoryKind, emptyList);
        ModuleHelper.register(channelListDefinition, module, BeanDefinitionKt.indexKey(channelListDefinition.getPrimaryType(), null, qualifier), false);
        BeanDefinition diagnosticDefinition = new BeanDefinition<>(vmQualifier, Reflection.getOrCreateKotlinClass(DiagnosticViewModel.class), null, ProviderUrlsViewModelFactory.INSTANCE, factoryKind, emptyList);
        ModuleHelper.register(diagnosticDefinition, module, BeanDefinitionKt.indexKey(diagnosticDefinition.getPrimaryType(), null, qualifier), false);
        BeanDefinition regionDefinition = new BeanDefinition<>(vmQualifier, Reflection.getOrCreateKotlinClass(RegionSelectionViewModel.class), null, DvbNetworkViewModelProvider.INSTANCE, factoryKind, emptyList);
        ModuleHelper.register(regionDefinition, module, BeanDefinitionKt.indexKey(regionDefinition.getPrimaryType(), null, qualifier), false);
        BeanDefinition mediaLibraryDefinition = new BeanDefinition<>(vmQualifier, Reflection.getOrCreateKotlinClass(MediaLibraryViewModel.class), null, EventViewModelProvider.INSTANCE, factoryKind, emptyList);
        ModuleHelper.register(mediaLibraryDefinition, module, BeanDefinitionKt.indexKey(mediaLibraryDefinition.getPrimaryType(), null, qualifier), false);
        // Some lambdas are reached through a lower-case instance field rather than INSTANCE; apart
        // from that field name, the registration is identical.
        BeanDefinition channelStateDefinition = new BeanDefinition<>(vmQualifier, Reflection.getOrCreateKotlinClass(ChannelStateViewModel.class), null, AccountViewModelDefinition.instance, factoryKind, emptyList);
        ModuleHelper.register(channelStateDefinition, module, BeanDefinitionKt.indexKey(channelStateDefinition.getPrimaryType(), null, qualifier), false);
        // Like every key here, this one comes from getPrimaryType, which returns the class given
        // to the constructor on the previous line.
        BeanDefinition facebookDefinition = new BeanDefinition<>(vmQualifier, Reflection.getOrCreateKotlinClass(FacebookLoginViewModel.class), null, ProfileViewModelDefinition.instance, factoryKind, emptyList);
        ModuleHelper.register(facebookDefinition, module, BeanDefinitionKt.indexKey(facebookDefinition.getPrimaryType(), null, qualifier), false);
        BeanDefinition googleDefinition = new BeanDefinition<>(vmQualifier, Reflection.getOrCreateKotlinClass(GoogleLoginViewModel.class), null, ProviderViewModelFactory.INSTANCE, factoryKind, emptyList);
        ModuleHelper.register(googleDefinition, module, BeanDefinitionKt.indexKey(googleDefinition.getPrimaryType(), null, qualifier), false);
        BeanDefinition recommendationListDefinition = new BeanDefinition<>(vmQualifier, Reflection.getOrCreateKotlinClass(RecommendationListViewModel.class), null, ProviderHomeViewModelFactory.INSTANCE, factoryKind, emptyList);
        ModuleHelper.register(recommendationListDefinition, module, BeanDefinitionKt.indexKey(recommendationListDefinition.getPrimaryType(), null, qualifier), false);
        BeanDefinition loginDefinition = new BeanDefinition<>(vmQualifier, Reflection.getOrCreateKotlinClass(LoginViewModel.class), null, LoginOptionsViewModelFactory.INSTANCE, factoryKind, emptyList);
        ModuleHelper.register(loginDefinition, module, BeanDefinitionKt.indexKey(loginDefinition.getPrimaryType(), null, qualifier), false);
        BeanDefinition macLoginDefinition = new BeanDefinition<>(vmQualifier, Reflection.getOrCreateKotlinClass(MacLoginViewModel.class), null, MainViewModelProvider.INSTANCE, factoryKind, emptyList);
        ModuleHelper.register(macLoginDefinition, module, BeanDefinitionKt.indexKey(macLoginDefinition.getPrimaryType(), null, qualifier), false);
        BeanDefinition mainMenuDefinition = new BeanDefinition<>(vmQualifier, Reflection.getOrCreateKotlinClass(MainMenuViewModel.class), null, LoginViewModelProvider.INSTANCE, factoryKind, emptyList);
        ModuleHelper.register(mainMenuDefinition, module, BeanDefinitionKt.indexKey(mainMenuDefinition.getPrimaryType(), null, qualifier), false);
        BeanDefinition multivendorDefinition = new BeanDefinition<>(vmQualifier, Reflection.getOrCreateKotlinClass(MultivendorProviderViewModel.class), null, ViewModelFactory.INSTANCE, factoryKind, emptyList);
        ModuleHelper.register(multivendorDefinition, module, BeanDefinitionKt.indexKey(multivendorDefinition.getPrimaryType(), null, qualifier), false);
        // RecommendationViewModelDefinition reads a Long id at parameter index 0 and a
        // RecommendationType at index 1. So anyone resolving RecommendationsViewModel must pass
        // both in that order, for example an id of 42 followed by a type.
        BeanDefinition recommendationsDefinition = new BeanDefinition<>(vmQualifier, Reflection.getOrCreateKotlinClass(RecommendationsViewModel.class), null, RecommendationViewModelDefinition.INSTANCE, factoryKind, emptyList);
        ModuleHelper.register(recommendationsDefinition, module, BeanDefinitionKt.indexKey(recommendationsDefinition.getPrimaryType(), null, qualifier), false);
        // ViewModelDefinition resolves NotificationCleaner with getOrNull, so
        // NotificationsViewModel is still created when no cleaner is registered.
        BeanDefinition notificationsDefinition = new BeanDefinition<>(vmQualifier, Reflection.getOrCreateKotlinClass(NotificationsViewModel.class), null, ViewModelDefinition.INSTANCE, factoryKind, emptyList);
        ModuleHelper.register(notificationsDefinition, module, BeanDefinitionKt.indexKey(notificationsDefinition.getPrimaryType(), null, qualifier), false);
        BeanDefinition profileListDefinition = new BeanDefinition<>(vmQualifier, Reflection.getOrCreateKotlinClass(ProfileListViewModel.class), null, ViewModelFactory2.INSTANCE, factoryKind, emptyList);
        ModuleHelper.register(profileListDefinition, module, BeanDefinitionKt.indexKey(profileListDefinition.getPrimaryType(), null, qualifier), false);
        BeanDefinition providerSettingsDefinition = new BeanDefinition<>(vmQualifier, Reflection.getOrCreateKotlinClass(ProviderSettingsViewModel.class), null, ChannelListViewModelDef.INSTANCE, factoryKind, emptyList);
        ModuleHelper.register(providerSettingsDefinition, module, BeanDefinitionKt.indexKey(providerSettingsDefinition.getPrimaryType(), null, qualifier), false);
        BeanDefinition tvGuideDefinition = new BeanDefinition<>(vmQualifier, Reflection.getOrCreateKotlinClass(TvGuideViewModel.class), null, ProfileViewModelDef.INSTANCE, factoryKind, emptyList);
        ModuleHelper.register(tvGuideDefinition, module, BeanDefinitionKt.indexKey(tvGuideDefinition.getPrimaryType(), null, qualifier), false);
        BeanDefinition programDetailDefinition = new BeanDefinition<>(vmQualifier, Reflection.getOrCreateKotlinClass(ProgramDetailViewModel.class), null, LoginViewModelDef.INSTANCE, factoryKind, emptyList);
        ModuleHelper.register(programDetailDefinition, module, BeanDefinitionKt.indexKey(programDetailDefinition.getPrimaryType(), null, qualifier), false);
        BeanDefinition playerDefinition = new BeanDefinition<>(vmQualifier, Reflection.getOrCreateKotlinClass(PlayerViewModel.class), null, LoginFormViewModelDef.INSTANCE, factoryKind, emptyList);
        ModuleHelper.register(playerDefinition, module, BeanDefinitionKt.indexKey(playerDefinition.getPrimaryType(), null, qualifier), false);
        BeanDefinition recordingsDefinition = new BeanDefinition<>(vmQualifier, Reflection.getOrCreateKotlinClass(RecordingsViewModel.class), null, ProfileDetailViewModelDef.INSTANCE, factoryKind, emptyList);
        ModuleHelper.register(recordingsDefinition, module, BeanDefinitionKt.indexKey(recordingsDefinition.getPrimaryType(), null, qualifier), false);
        BeanDefinition searchDefinition = new BeanDefinition<>(vmQualifier, Reflection.getOrCreateKotlinClass(SearchViewModel.class), null, SearchViewModelDefinition.INSTANCE, factoryKind, emptyList);
        ModuleHelper.register(searchDefinition, module, BeanDefinitionKt.indexKey(searchDefinition.getPrimaryType(), null, qualifier), false);
        BeanDefinition categoryListDefinition = new BeanDefinition<>(vmQualifier, Reflection.getOrCreateKotlinClass(CategoryListViewModel.class), null, StartupViewModelDefinition.INSTANCE, factoryKind, emptyList);
        ModuleHelper.register(categoryListDefinition, module, BeanDefinitionKt.indexKey(categoryListDefinition.getPrimaryType(), null, qualifier), false);
        BeanDefinition vodDetailDefinition = new BeanDefinition<>(vmQualifier, Reflection.getOrCreateKotlinClass(VodDetailViewModel.class), null, VodDetailViewModelFactory.INSTANCE, factoryKind, emptyList);
        ModuleHelper.register(vodDetailDefinition, module, BeanDefinitionKt.indexKey(vodDetailDefinition.getPrimaryType(), null, qualifier), false);
        BeanDefinition playbackDefinition = new BeanDefinition<>(vmQualifier, Reflection.getOrCreateKotlinClass(PlaybackViewModel.class), null, LoginViewModelFactory.INSTANCE, factoryKind, emptyList);
        ModuleHelper.register(playbackDefinition, module, BeanDefinitionKt.indexKey(playbackDefinition.getPrimaryType(), null, qualifier), false);
        // The QR-code login screen's view model (the profile list is ProfileListViewModel, above).
        BeanDefinition qrLoginDefinition = new BeanDefinition<>(vmQualifier, Reflection.getOrCreateKotlinClass(QrLoginViewModel.class), null, QrLoginViewModelDefinition.INSTANCE, factoryKind, emptyList);
        // Stored under QrLoginViewModel's own key, separate from ProfileListViewModel's entry.
        ModuleHelper.register(qrLoginDefinition, module, BeanDefinitionKt.indexKey(qrLoginDefinition.getPrimaryType(), null, qualifier), false);
        // VodDetailStore is registered exactly like the view models, so each request also yields a
        // new store rather than a shared one.
        BeanDefinition vodDetailStoreDefinition = new BeanDefinition<>(vmQualifier, Reflection.getOrCreateKotlinClass(VodDetailStore.class), null, LoginViewModelFactory2.INSTANCE, factoryKind, emptyList);
        ModuleHelper.register(vodDetailStoreDefinition, module, BeanDefinitionKt.indexKey(vodDetailStoreDefinition.getPrimaryType(), null, qualifier), false);
        BeanDefinition vodListDefinition = new BeanDefinition<>(vmQualifier, Reflection.getOrCreateKotlinClass(VodListViewModel.class), null, AccountViewModelFactory2.INSTANCE, factoryKind, emptyList);
        ModuleHelper.register(vodListDefinition, module, BeanDefinitionKt.indexKey(vodListDefinition.getPrimaryType(), null, qualifier), false);
        // The last registration. Adding a class means one more definition-and-register pair with
        // its own lambda, keeping the root qualifier, factory kind, empty secondary types and
        // false override flag.
        BeanDefinition recommendationDefinition = new BeanDefinition<>(vmQualifier, Reflection.getOrCreateKotlinClass(RecommendationViewModel.class), null, SessionViewModelDefinition.instance, factoryKind, emptyList);
        ModuleHelper.register(recommendationDefinition, module, BeanDefinitionKt.indexKey(recommendationDefinition.getPrimaryType(), null, qualifier), false);
        // Kotlin callers of a Function1 that returns Unit expect this singleton value rather than
        // null.
        return Unit.INSTANCE;
    }
}
