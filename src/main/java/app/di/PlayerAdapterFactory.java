/*
 * Creates a HeartbeatScheduler for one player. The BasePlayer comes from the caller's parameters,
 * while InstallationInfo and LoggerApi are resolved from the Koin scope, and the scheduler is
 * given the IO dispatcher.
 */
package app.di;

import app.network.api.LoggerApi;
import app.auth.InstallationInfo;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import app.player.BasePlayer;
import app.player.HeartbeatScheduler;

public final class PlayerAdapterFactory extends Lambda implements Function2 {
    public static final PlayerAdapterFactory INSTANCE = new PlayerAdapterFactory();

    public PlayerAdapterFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object $this$factory, Object it) {
        // The player is read from parameter index 0 through ParameterResolver, so callers pass it
        // as the first value when requesting this definition.
        BasePlayer playerAdapter = (BasePlayer) ParameterResolver.resolve((Scope) $this$factory, "$this$factory",
                (ParametersHolder) it, "$dstr$playerAdapter",
                BasePlayer.class, 0);
        return new HeartbeatScheduler(
                (InstallationInfo) ((Scope) $this$factory).get(Reflection.getOrCreateKotlinClass(InstallationInfo.class), null, null),
                (LoggerApi) ((Scope) $this$factory).get(Reflection.getOrCreateKotlinClass(LoggerApi.class), null, null),
                playerAdapter,
                Dispatchers.getIO());
    }
}
