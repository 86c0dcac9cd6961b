/*
 * Stores a key, the ProviderApi as providerStore and the AppConfigApi as providerService, plus an
 * I/O dispatcher. Only the AppConfigApi and the dispatcher are null-checked. The key and
 * ProviderApi may be null.
 */
package app.repository;

import app.network.api.AppConfigApi;
import app.network.api.ProviderApi;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;

public final class ProviderRepository {
    public final String key;
    public final CoroutineDispatcher ioDispatcher;
    public final AppConfigApi providerService;
    public final ProviderApi providerStore;

    public ProviderRepository(String str, ProviderApi providerApi, AppConfigApi appConfigApi, CoroutineDispatcher ioDispatcher) {
        Intrinsics.checkNotNullParameter(appConfigApi, "providerService");
        Intrinsics.checkNotNullParameter(ioDispatcher, "ioDispatcher");
        this.key = str;
        this.providerStore = providerApi;
        this.providerService = appConfigApi;
        this.ioDispatcher = ioDispatcher;
    }
}
