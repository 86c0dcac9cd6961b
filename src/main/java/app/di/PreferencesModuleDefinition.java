/*
 * Registers singleton Koin definitions for stored settings and app-wide services: a credentials
 * store, installation info, four SharedPreferences beans, a retry counter, an ID blacklist, a
 * preview-channel helper, Moshi, a signal emitter, the Session, a notification-count tracker, a
 * notification repository and a connectivity observer. Each definition object is wrapped in a
 * root-scope BeanDefinition, cached by a SingleInstanceFactory and saved with override off. The
 * first get builds the object, and later gets return it. Only the notification-count tracker is
 * always queued for eager creation.
 */
package app.di;

import android.content.SharedPreferences;

import app.auth.ConnectivityObserver;
import app.auth.CredentialsStore;
import app.auth.IdBlacklist;
import app.auth.InstallationInfo;
import app.auth.RetryCounter;
import app.auth.Session;
import app.auth.SignalEmitter;
import org.koin.core.qualifier.QualifierKt;
import app.repository.SystemNotificationRepository;
import app.tvui.NotificationCountTracker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import kotlin.jvm.functions.Function1;
import com.squareup.moshi.Moshi;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;
import org.koin.core.definition.BeanDefinitionKt;
import kotlin.Unit;
import org.koin.core.module.Module;
import androidx.tvprovider.media.tv.PreviewChannelHelper;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.registry.ScopeRegistry;
import app.navigation.DeviceUtils;

public final class PreferencesModuleDefinition extends Lambda implements Function1 {
    /**
     * Stateless shared instance handed to module() by PreferencesModule; it keeps no state between
     * calls.
     */
    public static final PreferencesModuleDefinition INSTANCE;

    static {
        INSTANCE = new PreferencesModuleDefinition();
    }

    public PreferencesModuleDefinition() {
        // Arity 1, because Koin invokes it with the Module being filled.
        super(1);
    }

    @Override
    public Object invoke(Object o1) {
        Module mod = (Module) o1;
        Intrinsics.checkNotNullParameter(mod, "$this$module");
        SecurePreferencesDefinition credentialsDefinition = SecurePreferencesDefinition.instance;
        // Every entry in this module uses Singleton kind, so each type and qualifier pair below is
        // created at most once while the root scope lives.
        Kind kind = Kind.Singleton;
        // Root scope: any scope can resolve these beans, and they last until Koin stops.
        Qualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // With no secondary types, a bean is found only under its declared type and qualifier, not
        // under its supertypes.
        EmptyList secondaryTypes = EmptyList.INSTANCE;

        BeanDefinition credentialsBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(CredentialsStore.class), null, credentialsDefinition, kind, secondaryTypes);
        // allowOverride is false, so saveMapping throws if this module already holds the key;
        // adding a second unqualified CredentialsStore would fail when the module is built.
        SingleInstanceFactory credentialsInstance = new SingleInstanceFactory<>(credentialsBean); mod.saveMapping(BeanDefinitionKt.indexKey(credentialsBean.getPrimaryType(), null, rootQualifier), credentialsInstance, false);
        // Built through PreferencesModule, createdAtStart is false, so this branch is skipped and
        // the singleton is built on its first get.
        if (mod.get_createdAtStart()) {
            mod.getEagerInstances().add(credentialsInstance);
        }

        DualPreferencesProvider installationDefinition = DualPreferencesProvider.INSTANCE;
        BeanDefinition installationBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(InstallationInfo.class), null, installationDefinition, kind, secondaryTypes);
        // This InstallationInfo singleton is the one SessionFactory passes into VodRepository.
        SingleInstanceFactory installationInstance = new SingleInstanceFactory<>(installationBean); mod.saveMapping(BeanDefinitionKt.indexKey(installationBean.getPrimaryType(), null, rootQualifier), installationInstance, false);
        if (mod.get_createdAtStart()) {
            mod.getEagerInstances().add(installationInstance);
        }

        AppPreferencesProvider preferencesDefinition = AppPreferencesProvider.INSTANCE;
        // This is the unqualified SharedPreferences, so a plain get of SharedPreferences returns
        // this bean and none of the named ones below.
        BeanDefinition preferencesBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, preferencesDefinition, kind, secondaryTypes);
        SingleInstanceFactory preferencesInstance = new SingleInstanceFactory<>(preferencesBean); mod.saveMapping(BeanDefinitionKt.indexKey(preferencesBean.getPrimaryType(), null, rootQualifier), preferencesInstance, false);
        if (mod.get_createdAtStart()) {
            mod.getEagerInstances().add(preferencesInstance);
        }

        // Three more SharedPreferences singletons share the type and differ only by name. A lookup
        // must pass the exact named qualifier (SecurePreferences, LegacySecurePreferences or
        // LegacySharedPreferences). A misspelt name finds no definition rather than falling back
        // to the unqualified bean.
        Qualifier secureQualifier = QualifierKt.named("SecurePreferences");
        EncryptedPreferencesProvider secureDefinition = EncryptedPreferencesProvider.INSTANCE;
        BeanDefinition secureBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(SharedPreferences.class), secureQualifier, secureDefinition, kind, secondaryTypes);
        SingleInstanceFactory secureInstance = new SingleInstanceFactory<>(secureBean); mod.saveMapping(BeanDefinitionKt.indexKey(secureBean.getPrimaryType(), secureQualifier, rootQualifier), secureInstance, false);
        if (mod.get_createdAtStart()) {
            mod.getEagerInstances().add(secureInstance);
        }

        Qualifier legacySecureQualifier = QualifierKt.named("LegacySecurePreferences");
        UserPreferencesProvider legacySecureDefinition = UserPreferencesProvider.INSTANCE;
        BeanDefinition legacySecureBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(SharedPreferences.class), legacySecureQualifier, legacySecureDefinition, kind, secondaryTypes);
        SingleInstanceFactory legacySecureInstance = new SingleInstanceFactory<>(legacySecureBean); mod.saveMapping(BeanDefinitionKt.indexKey(legacySecureBean.getPrimaryType(), legacySecureQualifier, rootQualifier), legacySecureInstance, false);
        if (mod.get_createdAtStart()) {
            mod.getEagerInstances().add(legacySecureInstance);
        }

        Qualifier legacySharedQualifier = QualifierKt.named("LegacySharedPreferences");
        SharedPreferencesProvider legacySharedDefinition = SharedPreferencesProvider.INSTANCE;
        BeanDefinition legacySharedBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(SharedPreferences.class), legacySharedQualifier, legacySharedDefinition, kind, secondaryTypes);
        SingleInstanceFactory legacySharedInstance = new SingleInstanceFactory<>(legacySharedBean); mod.saveMapping(BeanDefinitionKt.indexKey(legacySharedBean.getPrimaryType(), legacySharedQualifier, rootQualifier), legacySharedInstance, false);
        if (mod.get_createdAtStart()) {
            mod.getEagerInstances().add(legacySharedInstance);
        }

        BroadcastConfigDefinition retryDefinition = BroadcastConfigDefinition.INSTANCE;
        BeanDefinition retryBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(RetryCounter.class), null, retryDefinition, kind, secondaryTypes);
        SingleInstanceFactory retryInstance = new SingleInstanceFactory<>(retryBean); mod.saveMapping(BeanDefinitionKt.indexKey(retryBean.getPrimaryType(), null, rootQualifier), retryInstance, false);
        if (mod.get_createdAtStart()) {
            mod.getEagerInstances().add(retryInstance);
        }

        WorkManagerDefinition blacklistDefinition = WorkManagerDefinition.INSTANCE;
        // SessionFactory resolves this IdBlacklist, so every VodRepository it builds shares the
        // one root-scope instance.
        BeanDefinition blacklistBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(IdBlacklist.class), null, blacklistDefinition, kind, secondaryTypes);
        SingleInstanceFactory blacklistInstance = new SingleInstanceFactory<>(blacklistBean); mod.saveMapping(BeanDefinitionKt.indexKey(blacklistBean.getPrimaryType(), null, rootQualifier), blacklistInstance, false);
        if (mod.get_createdAtStart()) {
            mod.getEagerInstances().add(blacklistInstance);
        }

        ContextDefinition previewDefinition = ContextDefinition.INSTANCE;
        BeanDefinition previewBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(PreviewChannelHelper.class), null, previewDefinition, kind, secondaryTypes);
        SingleInstanceFactory previewInstance = new SingleInstanceFactory<>(previewBean); mod.saveMapping(BeanDefinitionKt.indexKey(previewBean.getPrimaryType(), null, rootQualifier), previewInstance, false);
        if (mod.get_createdAtStart()) {
            mod.getEagerInstances().add(previewInstance);
        }

        MoshiDefinition jsonDefinition = MoshiDefinition.INSTANCE;
        // A single Moshi for the app means the adapters it caches are reused across every
        // consumer.
        BeanDefinition jsonBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(Moshi.class), null, jsonDefinition, kind, secondaryTypes);
        SingleInstanceFactory jsonInstance = new SingleInstanceFactory<>(jsonBean); mod.saveMapping(BeanDefinitionKt.indexKey(jsonBean.getPrimaryType(), null, rootQualifier), jsonInstance, false);
        if (mod.get_createdAtStart()) {
            mod.getEagerInstances().add(jsonInstance);
        }

        PlaybackSessionDefinition signalDefinition = PlaybackSessionDefinition.INSTANCE;
        BeanDefinition signalBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(SignalEmitter.class), null, signalDefinition, kind, secondaryTypes);
        SingleInstanceFactory signalInstance = new SingleInstanceFactory<>(signalBean); mod.saveMapping(BeanDefinitionKt.indexKey(signalBean.getPrimaryType(), null, rootQualifier), signalInstance, false);
        if (mod.get_createdAtStart()) {
            mod.getEagerInstances().add(signalInstance);
        }

        AccountCredentialsSingle sessionDefinition = AccountCredentialsSingle.INSTANCE;
        // This Session singleton is the one LoginViewStateFactory hands to EventsViewModel.
        BeanDefinition sessionBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(Session.class), null, sessionDefinition, kind, secondaryTypes);
        SingleInstanceFactory sessionInstance = new SingleInstanceFactory<>(sessionBean); mod.saveMapping(BeanDefinitionKt.indexKey(sessionBean.getPrimaryType(), null, rootQualifier), sessionInstance, false);
        if (mod.get_createdAtStart()) {
            mod.getEagerInstances().add(sessionInstance);
        }

        AppContextServiceFactory trackerDefinition = AppContextServiceFactory.INSTANCE;
        BeanDefinition trackerBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(NotificationCountTracker.class), null, trackerDefinition, kind, secondaryTypes);
        // Unlike every other entry, the tracker skips the createdAtStart check, so Koin builds it
        // when eager instances are created at startup, and everything its definition needs must be
        // resolvable by then.
        SingleInstanceFactory trackerInstance = new SingleInstanceFactory<>(trackerBean); mod.saveMapping(BeanDefinitionKt.indexKey(trackerBean.getPrimaryType(), null, rootQualifier), trackerInstance, false);
        // always created eagerly
        mod.getEagerInstances().add(trackerInstance);

        ContentResolverRepositoryFactory notificationsDefinition = ContentResolverRepositoryFactory.INSTANCE;
        BeanDefinition notificationsBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(SystemNotificationRepository.class), null, notificationsDefinition, kind, secondaryTypes);
        SingleInstanceFactory notificationsInstance = new SingleInstanceFactory<>(notificationsBean); mod.saveMapping(BeanDefinitionKt.indexKey(notificationsBean.getPrimaryType(), null, rootQualifier), notificationsInstance, false);
        if (mod.get_createdAtStart()) {
            mod.getEagerInstances().add(notificationsInstance);
        }

        MacAddressFactory connectivityDefinition = MacAddressFactory.INSTANCE;
        // LoginViewStateFactory asks this ConnectivityObserver for its local IP addresses.
        BeanDefinition connectivityBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ConnectivityObserver.class), null, connectivityDefinition, kind, secondaryTypes);
        SingleInstanceFactory connectivityInstance = new SingleInstanceFactory<>(connectivityBean); mod.saveMapping(BeanDefinitionKt.indexKey(connectivityBean.getPrimaryType(), null, rootQualifier), connectivityInstance, false);
        if (mod.get_createdAtStart()) {
            mod.getEagerInstances().add(connectivityInstance);
        }

        return Unit.INSTANCE;
    }
}
