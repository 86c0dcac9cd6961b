package app.di;

import android.content.SharedPreferences;

import app.auth.ConnectivityObserver;
import app.auth.CredentialsStore;
import app.auth.IdBlacklist;
import app.auth.InstallationInfo;
import app.auth.RetryCounter;
import app.auth.Session;
import app.auth.SignalEmitter;
import app.navigation.DeviceUtils;
import app.repository.SystemNotificationRepository;
import app.tvui.NotificationCountTracker;
import checks.Checks;
import kotlin.collections.EmptyList;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import kotlin.jvm.functions.Function1;
import instances.Definition;
import json.JsonAdapterRegistry;
import jvm.ClassReferences;
import kotlin.jvm.internal.Lambda;
import keys.MappingKeys;
import kotlin.Unit;
import org.koin.core.module.Module;
import preview.PreviewChannels;
import org.koin.core.qualifier.Qualifier;
import registration.ModuleDefinition;
import registry.Scopes;

/**
 * Registers preference, auth and utility singletons. Most are eager only when createdAtStart is
 * set.
 */
public final class PreferencesModuleDefinition extends Lambda implements Function1 {
    public static final PreferencesModuleDefinition INSTANCE;

    static {
        INSTANCE = new PreferencesModuleDefinition();
    }

    public PreferencesModuleDefinition() {
        super(1);
    }

    @Override
    public Object invoke(Object o1) {
        Module mod = (Module) o1;
        Checks.checkParameter(mod, "$this$module");
        SecurePreferencesDefinition credentialsDefinition = SecurePreferencesDefinition.instance;
        Kind kind = Kind.Singleton;
        Qualifier rootQualifier = Scopes.rootQualifier;
        EmptyList secondaryTypes = EmptyList.INSTANCE;

        BeanDefinition credentialsBean = new BeanDefinition<>(rootQualifier, ClassReferences.of(CredentialsStore.class), null, credentialsDefinition, kind, secondaryTypes);
        Definition credentialsInstance = ModuleDefinition.saveMapping(credentialsBean, mod, MappingKeys.indexKey(credentialsBean.primaryType, null, rootQualifier), false);
        if (mod.createdAtStart) {
            mod.eagerInstances.add(credentialsInstance);
        }

        DualPreferencesProvider installationDefinition = DualPreferencesProvider.INSTANCE;
        BeanDefinition installationBean = new BeanDefinition<>(rootQualifier, ClassReferences.of(InstallationInfo.class), null, installationDefinition, kind, secondaryTypes);
        Definition installationInstance = ModuleDefinition.saveMapping(installationBean, mod, MappingKeys.indexKey(installationBean.primaryType, null, rootQualifier), false);
        if (mod.createdAtStart) {
            mod.eagerInstances.add(installationInstance);
        }

        AppPreferencesProvider preferencesDefinition = AppPreferencesProvider.INSTANCE;
        // This is the unqualified SharedPreferences. The named variants below share its type and
        // are told apart only by their qualifier strings.
        BeanDefinition preferencesBean = new BeanDefinition<>(rootQualifier, ClassReferences.of(SharedPreferences.class), null, preferencesDefinition, kind, secondaryTypes);
        Definition preferencesInstance = ModuleDefinition.saveMapping(preferencesBean, mod, MappingKeys.indexKey(preferencesBean.primaryType, null, rootQualifier), false);
        if (mod.createdAtStart) {
            mod.eagerInstances.add(preferencesInstance);
        }

        // Lookups need exactly this qualifier name, "SecurePreferences", to get this instance
        // instead of the default preferences.
        Qualifier secureQualifier = DeviceUtils.named("SecurePreferences");
        EncryptedPreferencesProvider secureDefinition = EncryptedPreferencesProvider.instance;
        BeanDefinition secureBean = new BeanDefinition<>(rootQualifier, ClassReferences.of(SharedPreferences.class), secureQualifier, secureDefinition, kind, secondaryTypes);
        Definition secureInstance = ModuleDefinition.saveMapping(secureBean, mod, MappingKeys.indexKey(secureBean.primaryType, secureQualifier, rootQualifier), false);
        if (mod.createdAtStart) {
            mod.eagerInstances.add(secureInstance);
        }

        // Kept under its own name so that both the "LegacySecurePreferences" store and the current
        // secure store can be resolved side by side.
        Qualifier legacySecureQualifier = DeviceUtils.named("LegacySecurePreferences");
        UserPreferencesProvider legacySecureDefinition = UserPreferencesProvider.instance;
        BeanDefinition legacySecureBean = new BeanDefinition<>(rootQualifier, ClassReferences.of(SharedPreferences.class), legacySecureQualifier, legacySecureDefinition, kind, secondaryTypes);
        Definition legacySecureInstance = ModuleDefinition.saveMapping(legacySecureBean, mod, MappingKeys.indexKey(legacySecureBean.primaryType, legacySecureQualifier, rootQualifier), false);
        if (mod.createdAtStart) {
            mod.eagerInstances.add(legacySecureInstance);
        }

        Qualifier legacySharedQualifier = DeviceUtils.named("LegacySharedPreferences");
        SharedPreferencesProvider legacySharedDefinition = SharedPreferencesProvider.instance;
        BeanDefinition legacySharedBean = new BeanDefinition<>(rootQualifier, ClassReferences.of(SharedPreferences.class), legacySharedQualifier, legacySharedDefinition, kind, secondaryTypes);
        Definition legacySharedInstance = ModuleDefinition.saveMapping(legacySharedBean, mod, MappingKeys.indexKey(legacySharedBean.primaryType, legacySharedQualifier, rootQualifier), false);
        if (mod.createdAtStart) {
            mod.eagerInstances.add(legacySharedInstance);
        }

        BroadcastConfigDefinition retryDefinition = BroadcastConfigDefinition.INSTANCE;
        BeanDefinition retryBean = new BeanDefinition<>(rootQualifier, ClassReferences.of(RetryCounter.class), null, retryDefinition, kind, secondaryTypes);
        Definition retryInstance = ModuleDefinition.saveMapping(retryBean, mod, MappingKeys.indexKey(retryBean.primaryType, null, rootQualifier), false);
        if (mod.createdAtStart) {
            mod.eagerInstances.add(retryInstance);
        }

        WorkManagerDefinition blacklistDefinition = WorkManagerDefinition.INSTANCE;
        BeanDefinition blacklistBean = new BeanDefinition<>(rootQualifier, ClassReferences.of(IdBlacklist.class), null, blacklistDefinition, kind, secondaryTypes);
        Definition blacklistInstance = ModuleDefinition.saveMapping(blacklistBean, mod, MappingKeys.indexKey(blacklistBean.primaryType, null, rootQualifier), false);
        if (mod.createdAtStart) {
            mod.eagerInstances.add(blacklistInstance);
        }

        ContextDefinition previewDefinition = ContextDefinition.INSTANCE;
        BeanDefinition previewBean = new BeanDefinition<>(rootQualifier, ClassReferences.of(PreviewChannels.class), null, previewDefinition, kind, secondaryTypes);
        Definition previewInstance = ModuleDefinition.saveMapping(previewBean, mod, MappingKeys.indexKey(previewBean.primaryType, null, rootQualifier), false);
        if (mod.createdAtStart) {
            mod.eagerInstances.add(previewInstance);
        }

        MoshiDefinition jsonDefinition = MoshiDefinition.INSTANCE;
        BeanDefinition jsonBean = new BeanDefinition<>(rootQualifier, ClassReferences.of(JsonAdapterRegistry.class), null, jsonDefinition, kind, secondaryTypes);
        Definition jsonInstance = ModuleDefinition.saveMapping(jsonBean, mod, MappingKeys.indexKey(jsonBean.primaryType, null, rootQualifier), false);
        if (mod.createdAtStart) {
            mod.eagerInstances.add(jsonInstance);
        }

        PlaybackSessionDefinition signalDefinition = PlaybackSessionDefinition.INSTANCE;
        BeanDefinition signalBean = new BeanDefinition<>(rootQualifier, ClassReferences.of(SignalEmitter.class), null, signalDefinition, kind, secondaryTypes);
        Definition signalInstance = ModuleDefinition.saveMapping(signalBean, mod, MappingKeys.indexKey(signalBean.primaryType, null, rootQualifier), false);
        if (mod.createdAtStart) {
            mod.eagerInstances.add(signalInstance);
        }

        AccountCredentialsSingle sessionDefinition = AccountCredentialsSingle.INSTANCE;
        BeanDefinition sessionBean = new BeanDefinition<>(rootQualifier, ClassReferences.of(Session.class), null, sessionDefinition, kind, secondaryTypes);
        Definition sessionInstance = ModuleDefinition.saveMapping(sessionBean, mod, MappingKeys.indexKey(sessionBean.primaryType, null, rootQualifier), false);
        if (mod.createdAtStart) {
            mod.eagerInstances.add(sessionInstance);
        }

        AppContextServiceFactory trackerDefinition = AppContextServiceFactory.INSTANCE;
        BeanDefinition trackerBean = new BeanDefinition<>(rootQualifier, ClassReferences.of(NotificationCountTracker.class), null, trackerDefinition, kind, secondaryTypes);
        // Unlike the other beans, this one goes on the eager list even when createdAtStart is
        // false.
        Definition trackerInstance = ModuleDefinition.saveMapping(trackerBean, mod, MappingKeys.indexKey(trackerBean.primaryType, null, rootQualifier), false);
        // always created eagerly
        mod.eagerInstances.add(trackerInstance);

        ContentResolverRepositoryFactory notificationsDefinition = ContentResolverRepositoryFactory.INSTANCE;
        BeanDefinition notificationsBean = new BeanDefinition<>(rootQualifier, ClassReferences.of(SystemNotificationRepository.class), null, notificationsDefinition, kind, secondaryTypes);
        Definition notificationsInstance = ModuleDefinition.saveMapping(notificationsBean, mod, MappingKeys.indexKey(notificationsBean.primaryType, null, rootQualifier), false);
        if (mod.createdAtStart) {
            mod.eagerInstances.add(notificationsInstance);
        }

        ConnectivityObserverDefinition connectivityDefinition = ConnectivityObserverDefinition.INSTANCE;
        BeanDefinition connectivityBean = new BeanDefinition<>(rootQualifier, ClassReferences.of(ConnectivityObserver.class), null, connectivityDefinition, kind, secondaryTypes);
        Definition connectivityInstance = ModuleDefinition.saveMapping(connectivityBean, mod, MappingKeys.indexKey(connectivityBean.primaryType, null, rootQualifier), false);
        if (mod.createdAtStart) {
            mod.eagerInstances.add(connectivityInstance);
        }

        return Unit.INSTANCE;
    }
}
