/*
 * Bundles an API key with the FacebookAuthApi client and an I/O dispatcher. The client and
 * dispatcher are null-checked at construction, but the key is stored as given, even if null.
 */
package app.repository;

import app.network.api.FacebookAuthApi;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;

public final class FacebookRepository {
    public final String apiKey;
    public final FacebookAuthApi facebookService;
    public final CoroutineDispatcher ioDispatcher;

    public FacebookRepository(String str, FacebookAuthApi facebookAuthApi, CoroutineDispatcher ioDispatcher) {
        Intrinsics.checkNotNullParameter(facebookAuthApi, "facebookService");
        Intrinsics.checkNotNullParameter(ioDispatcher, "ioDispatcher");
        this.apiKey = str;
        this.facebookService = facebookAuthApi;
        this.ioDispatcher = ioDispatcher;
    }
}
