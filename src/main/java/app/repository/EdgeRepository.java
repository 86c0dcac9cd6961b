/*
 * Bundles an id with the EdgeApi client and the dispatcher for I/O work. The constructor throws
 * NullPointerException for a null API or dispatcher and accepts any id.
 */
package app.repository;

import app.network.api.EdgeApi;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;

public final class EdgeRepository {
    public final long id;
    public final EdgeApi edgeService;
    public final CoroutineDispatcher ioDispatcher;

    public EdgeRepository(long j, EdgeApi edgeApi, CoroutineDispatcher ioDispatcher) {
        Intrinsics.checkNotNullParameter(edgeApi, "edgeService");
        Intrinsics.checkNotNullParameter(ioDispatcher, "ioDispatcher");
        this.id = j;
        this.edgeService = edgeApi;
        this.ioDispatcher = ioDispatcher;
    }
}
