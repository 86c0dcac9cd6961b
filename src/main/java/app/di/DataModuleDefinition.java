/*
 * Registers the playback stack's Koin definitions into the module it receives. It first adds
 * singletons: two DataSource.Factory beans, two ErrorMessageProvider beans, a MarlinRuntime and a
 * RenderersFactory. It then adds per-request factories for the Widevine proxy callback, the track
 * selector, SimpleExoPlayer and the player types built on them. Each entry wraps a definition
 * object in a BeanDefinition keyed by type, optional qualifier and the root scope, then stores it
 * with saveMapping. Nothing is built here: Koin runs a definition object only when its type is
 * requested, so entries may depend on one another regardless of registration order.
 */
package app.di;

import com.google.android.exoplayer2.ExoPlaybackException;

import org.koin.core.qualifier.QualifierKt;
import app.player.EdgeStreamPlayer;
import app.player.HeartbeatScheduler;
import app.player.MarlinRuntime;
import app.player.StreamPlayer;
import app.player.StreamSwitchPlayer;
import app.player.TvBroadcastPlayer;
import app.player.WidevineProxyCallback;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import com.google.android.exoplayer2.util.ErrorMessageProvider;
import eu.obvano.tv.player.MediaPlayerException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import kotlin.Unit;
import org.koin.core.module.Module;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.TypeQualifier;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.registry.ScopeRegistry;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import app.navigation.DeviceUtils;

public final class DataModuleDefinition extends Lambda implements Function1 {
    /**
     * Stateless shared instance that DataModule hands to module(); invoke keeps nothing between
     * calls, so reusing it is harmless.
     */
    public static final DataModuleDefinition INSTANCE;

    static {
        INSTANCE = new DataModuleDefinition();
    }

    public DataModuleDefinition() {
        // Arity 1, because Koin calls it with the Module being filled as the only argument.
        super(1);
    }

    @Override
    public Object invoke(Object o1) {
        Module receiver = (Module) o1;
        Intrinsics.checkNotNullParameter(receiver, "$this$module");
        HttpDataSourceFactoryDefinition definition = HttpDataSourceFactoryDefinition.instance;
        // Singleton kind paired with SingleInstanceFactory: the definition runs on the first get,
        // and later gets return that same object.
        Kind kind = Kind.Singleton;
        // Every entry here uses the root scope, so any scope can resolve it and it lives as long
        // as the Koin application.
        Qualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // With no secondary types, a bean is found only under its declared type and qualifier,
        // never under a supertype or interface it implements.
        EmptyList secondaryTypes = EmptyList.INSTANCE;

        // This is the unqualified DataSource.Factory; a plain get of that type returns this one,
        // not the cached variant below.
        BeanDefinition dataSourceBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(com.google.android.exoplayer2.upstream.DataSource.Factory.class), null, definition, kind, secondaryTypes);
        // allowOverride is false, so saveMapping throws if this module already holds the same
        // type, qualifier and scope key; a second unqualified DataSource.Factory here would fail
        // when the module is built.
        SingleInstanceFactory dataSourceInstance = new SingleInstanceFactory<>(dataSourceBean); receiver.saveMapping(BeanDefinitionKt.indexKey(dataSourceBean.getPrimaryType(), null, rootQualifier), dataSourceInstance, false);
        // When the module is built through DataModule, createdAtStart is false, so this branch is
        // skipped and the singleton waits for its first get.
        if (receiver.get_createdAtStart()) {
            receiver.getEagerInstances().add(dataSourceInstance);
        }

        // The second DataSource.Factory differs only by the "cached" name, so consumers must ask
        // with named("cached") to receive it.
        Qualifier cachedQualifier = QualifierKt.named("cached");
        MediaCacheDefinition cachedDefinition = MediaCacheDefinition.instance;
        BeanDefinition cachedBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(com.google.android.exoplayer2.upstream.DataSource.Factory.class), cachedQualifier, cachedDefinition, kind, secondaryTypes);
        SingleInstanceFactory cachedInstance = new SingleInstanceFactory<>(cachedBean); receiver.saveMapping(BeanDefinitionKt.indexKey(cachedBean.getPrimaryType(), cachedQualifier, rootQualifier), cachedInstance, false);
        if (receiver.get_createdAtStart()) {
            receiver.getEagerInstances().add(cachedInstance);
        }

        // A type qualifier keyed on an exception class lets two ErrorMessageProvider singletons
        // coexist; a lookup reaches this one only by building the same TypeQualifier on
        // ExoPlaybackException.
        TypeQualifier exoPlaybackQualifier = new TypeQualifier(Reflection.getOrCreateKotlinClass(ExoPlaybackException.class));
        ContextServiceProvider exoErrorDefinition = ContextServiceProvider.INSTANCE;
        BeanDefinition exoErrorBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ErrorMessageProvider.class), exoPlaybackQualifier, exoErrorDefinition, kind, secondaryTypes);
        SingleInstanceFactory exoErrorInstance = new SingleInstanceFactory<>(exoErrorBean); receiver.saveMapping(BeanDefinitionKt.indexKey(exoErrorBean.getPrimaryType(), exoPlaybackQualifier, rootQualifier), exoErrorInstance, false);
        if (receiver.get_createdAtStart()) {
            receiver.getEagerInstances().add(exoErrorInstance);
        }

        // Uses the same pattern for MediaPlayerException. Without distinct qualifiers, both
        // providers would share one key and saveMapping would throw.
        TypeQualifier mediaPlayerQualifier = new TypeQualifier(Reflection.getOrCreateKotlinClass(MediaPlayerException.class));
        ResourceServiceProvider mediaPlayerErrorDefinition = ResourceServiceProvider.INSTANCE;
        BeanDefinition mediaPlayerErrorBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ErrorMessageProvider.class), mediaPlayerQualifier, mediaPlayerErrorDefinition, kind, secondaryTypes);
        SingleInstanceFactory mediaPlayerErrorInstance = new SingleInstanceFactory<>(mediaPlayerErrorBean); receiver.saveMapping(BeanDefinitionKt.indexKey(mediaPlayerErrorBean.getPrimaryType(), mediaPlayerQualifier, rootQualifier), mediaPlayerErrorInstance, false);
        if (receiver.get_createdAtStart()) {
            receiver.getEagerInstances().add(mediaPlayerErrorInstance);
        }

        ContextServiceProviderAlt marlinDefinition = ContextServiceProviderAlt.INSTANCE;
        BeanDefinition marlinBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(MarlinRuntime.class), null, marlinDefinition, kind, secondaryTypes);
        SingleInstanceFactory marlinInstance = new SingleInstanceFactory<>(marlinBean); receiver.saveMapping(BeanDefinitionKt.indexKey(marlinBean.getPrimaryType(), null, rootQualifier), marlinInstance, false);
        if (receiver.get_createdAtStart()) {
            receiver.getEagerInstances().add(marlinInstance);
        }

        AudioPassThroughProvider backendDefinition = AudioPassThroughProvider.INSTANCE;
        // Registered only as RenderersFactory, so consumers must request that interface type to
        // get it.
        BeanDefinition backendBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(RenderersFactory.class), null, backendDefinition, kind, secondaryTypes);
        SingleInstanceFactory backendInstance = new SingleInstanceFactory<>(backendBean); receiver.saveMapping(BeanDefinitionKt.indexKey(backendBean.getPrimaryType(), null, rootQualifier), backendInstance, false);
        if (receiver.get_createdAtStart()) {
            receiver.getEagerInstances().add(backendInstance);
        }

        // the remaining definitions create a new instance on every request
        WidevineProxyProvider widevineDefinition = WidevineProxyProvider.INSTANCE;
        // Factory beans skip the eager-instance step, because there is no single cached object to
        // build ahead of time.
        Kind factoryKind = Kind.Factory;
        BeanDefinition widevineBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(WidevineProxyCallback.class), null, widevineDefinition, factoryKind, secondaryTypes);
        receiver.saveMapping(BeanDefinitionKt.indexKey(widevineBean.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory<>(widevineBean), false);

        ClientFactory trackPickerDefinition = ClientFactory.INSTANCE;
        BeanDefinition trackPickerBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(DefaultTrackSelector.class), null, trackPickerDefinition, factoryKind, secondaryTypes);
        receiver.saveMapping(BeanDefinitionKt.indexKey(trackPickerBean.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory<>(trackPickerBean), false);

        PlayerDefinition2 playerDefinition = PlayerDefinition2.INSTANCE;
        // Each get yields a separate SimpleExoPlayer that Koin keeps no reference to, so releasing
        // it is left to whoever requested it.
        BeanDefinition playerBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(SimpleExoPlayer.class), null, playerDefinition, factoryKind, secondaryTypes);
        receiver.saveMapping(BeanDefinitionKt.indexKey(playerBean.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory<>(playerBean), false);

        // The player types below are factories too; any of them whose definition asks Koin for
        // SimpleExoPlayer receives its own new player rather than a shared one.
        PlayerViewModelFactory edgeDefinition = PlayerViewModelFactory.INSTANCE;
        BeanDefinition edgeBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(EdgeStreamPlayer.class), null, edgeDefinition, factoryKind, secondaryTypes);
        receiver.saveMapping(BeanDefinitionKt.indexKey(edgeBean.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory<>(edgeBean), false);

        PlayerAdapterFactory heartbeatDefinition = PlayerAdapterFactory.INSTANCE;
        BeanDefinition heartbeatBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(HeartbeatScheduler.class), null, heartbeatDefinition, factoryKind, secondaryTypes);
        receiver.saveMapping(BeanDefinitionKt.indexKey(heartbeatBean.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory<>(heartbeatBean), false);

        PlayerViewsFactory streamSwitchDefinition = PlayerViewsFactory.INSTANCE;
        BeanDefinition streamSwitchBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(StreamSwitchPlayer.class), null, streamSwitchDefinition, factoryKind, secondaryTypes);
        receiver.saveMapping(BeanDefinitionKt.indexKey(streamSwitchBean.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory<>(streamSwitchBean), false);

        PlayerViewModelDef streamPlayerDefinition = PlayerViewModelDef.INSTANCE;
        BeanDefinition streamPlayerBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(StreamPlayer.class), null, streamPlayerDefinition, factoryKind, secondaryTypes);
        receiver.saveMapping(BeanDefinitionKt.indexKey(streamPlayerBean.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory<>(streamPlayerBean), false);

        TvViewModelFactoryDef broadcastDefinition = TvViewModelFactoryDef.INSTANCE;
        BeanDefinition broadcastBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(TvBroadcastPlayer.class), null, broadcastDefinition, factoryKind, secondaryTypes);
        receiver.saveMapping(BeanDefinitionKt.indexKey(broadcastBean.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory<>(broadcastBean), false);

        // Not registered while their classes are out of the build (not-built.txt): PlaybackStateFlow
        // (PlayerFactory2), StreamRouter (AdsViewModelDefinition) and PlaybackMonitor (MediaPlayerFactoryDef,
        // a class that exists nowhere); no built screen asks Koin for them.
        return Unit.INSTANCE;
    }
}
