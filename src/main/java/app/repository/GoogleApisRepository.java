/*
 * Bundles an API key and secret with the GoogleAuthApi client and an I/O dispatcher. The
 * constructor null-checks only the client and the dispatcher. Both strings are stored unchecked
 * and may be null.
 */
package app.repository;

import app.network.api.GoogleAuthApi;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;

public final class GoogleApisRepository {
    public final String apiKey;
    public final String apiSecret;
    public final GoogleAuthApi googleApisService;
    public final CoroutineDispatcher ioDispatcher;

    public GoogleApisRepository(String str, String str2, GoogleAuthApi googleAuthApi, CoroutineDispatcher ioDispatcher) {
        Intrinsics.checkNotNullParameter(googleAuthApi, "googleApisService");
        Intrinsics.checkNotNullParameter(ioDispatcher, "ioDispatcher");
        this.apiKey = str;
        this.apiSecret = str2;
        this.googleApisService = googleAuthApi;
        this.ioDispatcher = ioDispatcher;
    }
}
