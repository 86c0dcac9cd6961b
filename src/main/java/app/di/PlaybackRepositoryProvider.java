/*
 * Builds the ProviderRepository from the device's local IP addresses, the ProviderApi and the
 * AppConfigApi in the Koin scope, and the IO dispatcher.
 */
package app.di;

import app.network.api.AppConfigApi;
import app.network.api.ProviderApi;
import app.auth.ConnectivityObserver;
import kotlin.collections.CollectionsKt;
import app.repository.ProviderRepository;

public final class PlaybackRepositoryProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final PlaybackRepositoryProvider INSTANCE = new PlaybackRepositoryProvider();

    public PlaybackRepositoryProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder parameters = (org.koin.core.parameter.ParametersHolder) arguments;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$single");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        // A limit of -1 means no truncation, so the "..." marker is never used; with empty prefix
        // and postfix the result matches a plain comma-space join, such as "a, b" for two entries.
        // The list is read once when the repository is built.
        String join = CollectionsKt.joinToString(((ConnectivityObserver) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ConnectivityObserver.class), null, null)).getLocalIpAddresses(), ", ", "", "", -1, "...", null);
        ProviderApi providerApi = (ProviderApi) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ProviderApi.class), null, null);
        AppConfigApi appConfigApi = (AppConfigApi) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AppConfigApi.class), null, null);
        // Network calls inside the repository are expected to run on the IO dispatcher passed
        // here.
        return new ProviderRepository(join, providerApi, appConfigApi, kotlinx.coroutines.Dispatchers.getIO());
    }
}
