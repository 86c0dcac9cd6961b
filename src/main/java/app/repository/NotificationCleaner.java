/*
 * Gives access to the notifications stored through NotificationDao and lets a sign-out style flush
 * wipe them. flush delegates to clearAll. getNotifications hands out the DAO's flow unchanged.
 */
package app.repository;

import app.epg.NotificationDao;
import app.auth.Flushable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;

import java.io.IOException;
import java.util.List;
import app.model.Notification;
import kotlinx.coroutines.flow.Flow;

public final class NotificationCleaner implements Flushable {
    public final CoroutineDispatcher ioDispatcher;
    public final NotificationDao notificationDao;

    public NotificationCleaner(NotificationDao notificationDao, CoroutineDispatcher ioDispatcher) {
        Intrinsics.checkNotNullParameter(notificationDao, "notificationDao");
        Intrinsics.checkNotNullParameter(ioDispatcher, "ioDispatcher");
        this.notificationDao = notificationDao;
        this.ioDispatcher = ioDispatcher;
    }

    @Override
    public Object flush(Continuation<? super Unit> continuation) throws IOException {
        Object clear = this.notificationDao.clearAll(continuation);
        // If clearAll suspended, the suspension marker is passed up so the caller suspends too.
        // Otherwise the call finished inline and Unit is the result.
        return clear == CoroutineSingletons.COROUTINE_SUSPENDED ? clear : Unit.INSTANCE;
    }

    /** The stored notifications, newest first, emitted again on every change. */
    public Flow<List<Notification>> getNotifications() {
        return this.notificationDao.getAllFlow();
    }
}
