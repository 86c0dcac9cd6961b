package app.di;

import com.google.android.exoplayer2.ExoPlaybackException;

import app.navigation.DeviceUtils;
import app.player.EdgeStreamPlayer;
import app.player.HeartbeatScheduler;
import app.player.MarlinRuntime;
import app.player.PlaybackMonitor;
import app.player.PlaybackStateFlow;
import app.player.StreamPlayer;
import app.player.StreamRouter;
import app.player.StreamSwitchPlayer;
import app.player.TvBroadcastPlayer;
import app.player.WidevineProxyCallback;
import checks.Checks;
import kotlin.collections.EmptyList;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import errors.ErrorMessageFormatter;
import eu.obvano.tv.player.MediaPlayerException;
import kotlin.jvm.functions.Function1;
import instances.Definition;
import jvm.ClassReferences;
import kotlin.jvm.internal.Lambda;
import keys.MappingKeys;
import kotlin.Unit;
import org.koin.core.module.Module;
import playercore.PlayerBackend;
import playercore.PlayerEngine;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.TypeQualifier;
import registration.ModuleDefinition;
import registry.Scopes;
import tracks.TrackPicker;

/**
 * Registers the playback data beans. Singletons come first, and each one is added to the eager
 * list only when the module is marked createdAtStart.
 */
public final class DataModuleDefinition extends Lambda implements Function1 {
    public static final DataModuleDefinition INSTANCE;

    static {
        INSTANCE = new DataModuleDefinition();
    }

    public DataModuleDefinition() {
        super(1);
    }

    @Override
    public Object invoke(Object o1) {
        Module receiver = (Module) o1;
        Checks.checkParameter(receiver, "$this$module");
        // This unqualified data source factory is the one that PlayerFactory2 resolves with a null
        // qualifier.
        HttpDataSourceFactoryDefinition definition = HttpDataSourceFactoryDefinition.instance;
        Kind kind = Kind.Singleton;
        Qualifier rootQualifier = Scopes.rootQualifier;
        EmptyList secondaryTypes = EmptyList.INSTANCE;

        BeanDefinition dataSourceBean = new BeanDefinition<>(rootQualifier, ClassReferences.of(com.google.android.exoplayer2.upstream.a_2.a_3.class), null, definition, kind, secondaryTypes);
        // The key combines the primary type, the qualifier and the scope. Registering the same
        // type again with the same qualifier would hit the same key.
        Definition dataSourceInstance = ModuleDefinition.saveMapping(dataSourceBean, receiver, MappingKeys.indexKey(dataSourceBean.primaryType, null, rootQualifier), false);
        if (receiver.createdAtStart) {
            receiver.eagerInstances.add(dataSourceInstance);
        }

        // This uses the same type as the unqualified data source, so the "cached" qualifier is the
        // only thing that keeps the two keys apart.
        Qualifier cachedQualifier = DeviceUtils.named("cached");
        CachedDataSourceFactoryDefinition cachedDefinition = CachedDataSourceFactoryDefinition.INSTANCE;
        BeanDefinition cachedBean = new BeanDefinition<>(rootQualifier, ClassReferences.of(com.google.android.exoplayer2.upstream.a_2.a_3.class), cachedQualifier, cachedDefinition, kind, secondaryTypes);
        Definition cachedInstance = ModuleDefinition.saveMapping(cachedBean, receiver, MappingKeys.indexKey(cachedBean.primaryType, cachedQualifier, rootQualifier), false);
        if (receiver.createdAtStart) {
            receiver.eagerInstances.add(cachedInstance);
        }

        // Error formatters are keyed by the exception class they handle. PlayerFactory2 builds an
        // equal TypeQualifier for ExoPlaybackException when it looks its formatter up.
        TypeQualifier exoPlaybackQualifier = new TypeQualifier(ClassReferences.of(ExoPlaybackException.class));
        ExoErrorFormatterDefinition exoErrorDefinition = ExoErrorFormatterDefinition.INSTANCE;
        BeanDefinition exoErrorBean = new BeanDefinition<>(rootQualifier, ClassReferences.of(ErrorMessageFormatter.class), exoPlaybackQualifier, exoErrorDefinition, kind, secondaryTypes);
        Definition exoErrorInstance = ModuleDefinition.saveMapping(exoErrorBean, receiver, MappingKeys.indexKey(exoErrorBean.primaryType, exoPlaybackQualifier, rootQualifier), false);
        if (receiver.createdAtStart) {
            receiver.eagerInstances.add(exoErrorInstance);
        }

        // This is the second ErrorMessageFormatter binding; only the MediaPlayerException type
        // qualifier separates it from the ExoPlayer one.
        TypeQualifier mediaPlayerQualifier = new TypeQualifier(ClassReferences.of(MediaPlayerException.class));
        MediaPlayerErrorFormatterDefinition mediaPlayerErrorDefinition = MediaPlayerErrorFormatterDefinition.INSTANCE;
        BeanDefinition mediaPlayerErrorBean = new BeanDefinition<>(rootQualifier, ClassReferences.of(ErrorMessageFormatter.class), mediaPlayerQualifier, mediaPlayerErrorDefinition, kind, secondaryTypes);
        Definition mediaPlayerErrorInstance = ModuleDefinition.saveMapping(mediaPlayerErrorBean, receiver, MappingKeys.indexKey(mediaPlayerErrorBean.primaryType, mediaPlayerQualifier, rootQualifier), false);
        if (receiver.createdAtStart) {
            receiver.eagerInstances.add(mediaPlayerErrorInstance);
        }

        MarlinRuntimeDefinition marlinDefinition = MarlinRuntimeDefinition.INSTANCE;
        BeanDefinition marlinBean = new BeanDefinition<>(rootQualifier, ClassReferences.of(MarlinRuntime.class), null, marlinDefinition, kind, secondaryTypes);
        Definition marlinInstance = ModuleDefinition.saveMapping(marlinBean, receiver, MappingKeys.indexKey(marlinBean.primaryType, null, rootQualifier), false);
        if (receiver.createdAtStart) {
            receiver.eagerInstances.add(marlinInstance);
        }

        PlayerBackendDefinition backendDefinition = PlayerBackendDefinition.INSTANCE;
        BeanDefinition backendBean = new BeanDefinition<>(rootQualifier, ClassReferences.of(PlayerBackend.class), null, backendDefinition, kind, secondaryTypes);
        Definition backendInstance = ModuleDefinition.saveMapping(backendBean, receiver, MappingKeys.indexKey(backendBean.primaryType, null, rootQualifier), false);
        if (receiver.createdAtStart) {
            receiver.eagerInstances.add(backendInstance);
        }

        // the remaining definitions create a new instance on every request
        WidevineProxyCallbackFactory widevineDefinition = WidevineProxyCallbackFactory.INSTANCE;
        // Factory beans are never added to the eager list, whatever createdAtStart says.
        Kind factoryKind = Kind.Factory;
        BeanDefinition widevineBean = new BeanDefinition<>(rootQualifier, ClassReferences.of(WidevineProxyCallback.class), null, widevineDefinition, factoryKind, secondaryTypes);
        FactoryDefinitions.saveMapping(widevineBean, receiver, MappingKeys.indexKey(widevineBean.primaryType, null, rootQualifier), false);

        TrackPickerFactory trackPickerDefinition = TrackPickerFactory.INSTANCE;
        BeanDefinition trackPickerBean = new BeanDefinition<>(rootQualifier, ClassReferences.of(TrackPicker.class), null, trackPickerDefinition, factoryKind, secondaryTypes);
        FactoryDefinitions.saveMapping(trackPickerBean, receiver, MappingKeys.indexKey(trackPickerBean.primaryType, null, rootQualifier), false);

        PlayerEngineFactory playerDefinition = PlayerEngineFactory.INSTANCE;
        // PlayerFactory2 resolves this with a PlayerFactory as its parameters, so the registered
        // factory lambda has to accept those values.
        BeanDefinition playerBean = new BeanDefinition<>(rootQualifier, ClassReferences.of(PlayerEngine.class), null, playerDefinition, factoryKind, secondaryTypes);
        FactoryDefinitions.saveMapping(playerBean, receiver, MappingKeys.indexKey(playerBean.primaryType, null, rootQualifier), false);

        PlayerFactory2 playbackDefinition = PlayerFactory2.INSTANCE;
        // Each request builds a new PlaybackStateFlow. The singletons it pulls in, such as the
        // data source, MarlinRuntime and the error formatter, are shared across requests.
        BeanDefinition playbackBean = new BeanDefinition<>(rootQualifier, ClassReferences.of(PlaybackStateFlow.class), null, playbackDefinition, factoryKind, secondaryTypes);
        FactoryDefinitions.saveMapping(playbackBean, receiver, MappingKeys.indexKey(playbackBean.primaryType, null, rootQualifier), false);

        EdgeStreamPlayerFactory edgeDefinition = EdgeStreamPlayerFactory.INSTANCE;
        BeanDefinition edgeBean = new BeanDefinition<>(rootQualifier, ClassReferences.of(EdgeStreamPlayer.class), null, edgeDefinition, factoryKind, secondaryTypes);
        FactoryDefinitions.saveMapping(edgeBean, receiver, MappingKeys.indexKey(edgeBean.primaryType, null, rootQualifier), false);

        HeartbeatSchedulerFactory heartbeatDefinition = HeartbeatSchedulerFactory.INSTANCE;
        BeanDefinition heartbeatBean = new BeanDefinition<>(rootQualifier, ClassReferences.of(HeartbeatScheduler.class), null, heartbeatDefinition, factoryKind, secondaryTypes);
        FactoryDefinitions.saveMapping(heartbeatBean, receiver, MappingKeys.indexKey(heartbeatBean.primaryType, null, rootQualifier), false);

        StreamSwitchPlayerFactory streamSwitchDefinition = StreamSwitchPlayerFactory.INSTANCE;
        BeanDefinition streamSwitchBean = new BeanDefinition<>(rootQualifier, ClassReferences.of(StreamSwitchPlayer.class), null, streamSwitchDefinition, factoryKind, secondaryTypes);
        FactoryDefinitions.saveMapping(streamSwitchBean, receiver, MappingKeys.indexKey(streamSwitchBean.primaryType, null, rootQualifier), false);

        StreamPlayerFactory streamPlayerDefinition = StreamPlayerFactory.INSTANCE;
        BeanDefinition streamPlayerBean = new BeanDefinition<>(rootQualifier, ClassReferences.of(StreamPlayer.class), null, streamPlayerDefinition, factoryKind, secondaryTypes);
        FactoryDefinitions.saveMapping(streamPlayerBean, receiver, MappingKeys.indexKey(streamPlayerBean.primaryType, null, rootQualifier), false);

        StreamRouterFactory streamRouterDefinition = StreamRouterFactory.INSTANCE;
        BeanDefinition streamRouterBean = new BeanDefinition<>(rootQualifier, ClassReferences.of(StreamRouter.class), null, streamRouterDefinition, factoryKind, secondaryTypes);
        FactoryDefinitions.saveMapping(streamRouterBean, receiver, MappingKeys.indexKey(streamRouterBean.primaryType, null, rootQualifier), false);

        TvBroadcastPlayerFactory broadcastDefinition = TvBroadcastPlayerFactory.INSTANCE;
        BeanDefinition broadcastBean = new BeanDefinition<>(rootQualifier, ClassReferences.of(TvBroadcastPlayer.class), null, broadcastDefinition, factoryKind, secondaryTypes);
        FactoryDefinitions.saveMapping(broadcastBean, receiver, MappingKeys.indexKey(broadcastBean.primaryType, null, rootQualifier), false);

        PlaybackMonitorFactory monitorDefinition = PlaybackMonitorFactory.INSTANCE;
        BeanDefinition monitorBean = new BeanDefinition<>(rootQualifier, ClassReferences.of(PlaybackMonitor.class), null, monitorDefinition, factoryKind, secondaryTypes);
        FactoryDefinitions.saveMapping(monitorBean, receiver, MappingKeys.indexKey(monitorBean.primaryType, null, rootQualifier), false);

        return Unit.INSTANCE;
    }
}
