/*
 * Holds the MessagingApi client and the dispatcher for I/O work. The constructor throws
 * NullPointerException if either is null.
 */
package app.repository;

import app.network.api.MessagingApi;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;

public final class MessagingRepository {
    public final CoroutineDispatcher ioDispatcher;
    public final MessagingApi messagingService;

    public MessagingRepository(MessagingApi messagingApi, CoroutineDispatcher ioDispatcher) {
        Intrinsics.checkNotNullParameter(messagingApi, "messagingService");
        Intrinsics.checkNotNullParameter(ioDispatcher, "ioDispatcher");
        this.messagingService = messagingApi;
        this.ioDispatcher = ioDispatcher;
    }
}
