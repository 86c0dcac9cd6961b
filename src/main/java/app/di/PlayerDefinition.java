/*
 * DI definition that builds the ChannelRepository. Its first argument is true when TvInputLookup
 * finds a supported TV input id in the Android context, i.e. any non-null id. The channel DAO and
 * API, retry counter, connectivity observer, installation info and id blacklist follow, each
 * resolved from the scope without qualifier. Dispatchers.IO comes last.
 */
package app.di;

import app.auth.ConnectivityObserver;
import app.auth.IdBlacklist;
import app.auth.InstallationInfo;
import app.auth.RetryCounter;
import app.epg.ChannelDao;
import app.network.api.ChannelApi;
import app.player.TvInputLookup;
import app.repository.ChannelRepository;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlin.jvm.functions.Function2;

import org.koin.core.scope.Scope;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

public final class PlayerDefinition extends Lambda implements Function2 {
    public static final PlayerDefinition INSTANCE = new PlayerDefinition();

    public PlayerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object values) {
        Scope $receiver = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) values;
        // The null-check message reports the receiver under the name $this$single.
        Intrinsics.checkNotNullParameter($receiver, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The TV input lookup runs each time this definition is invoked, and the boolean passed is
        // fixed at that moment.
        return new ChannelRepository(TvInputLookup.findSupportedInputId(org.koin.android.ext.koin.ModuleExtKt.androidContext($receiver)) != null, (ChannelDao) $receiver.get(Reflection.getOrCreateKotlinClass(ChannelDao.class), null, null), (ChannelApi) $receiver.get(Reflection.getOrCreateKotlinClass(ChannelApi.class), null, null), (RetryCounter)$receiver.get(Reflection.getOrCreateKotlinClass(RetryCounter.class), null, null), (ConnectivityObserver) $receiver.get(Reflection.getOrCreateKotlinClass(ConnectivityObserver.class), null, null), (InstallationInfo) $receiver.get(Reflection.getOrCreateKotlinClass(InstallationInfo.class), null, null), (IdBlacklist) $receiver.get(Reflection.getOrCreateKotlinClass(IdBlacklist.class), null, null), Dispatchers.getIO());
    }
}
