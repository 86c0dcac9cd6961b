/*
 * Wraps NotificationDao.replaceSystemNotifications as a Kotlin suspend function of no arguments,
 * in the Function1-over-Continuation form Java sees, so it can be handed to a transaction runner.
 * The DAO and the list are captured at construction. invoke passes the caller's continuation
 * through and returns either Unit or the coroutine-suspended marker.
 */
package app.epg;

import app.model.Notification;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/** The transaction block of NotificationDaoImpl.replaceAll (replace the system notifications). */
public final class NotificationTransactionBlock implements Function1<Continuation<? super Unit>, Object> {
    private final NotificationDao dao;
    private final List<Notification> notifications;

    /** The DAO passes an unused selector as the last argument. */
    public NotificationTransactionBlock(NotificationDao dao, List<Notification> notifications, int unused) {
        this.dao = dao;
        this.notifications = notifications;
    }

    @Override
    public Object invoke(Continuation<? super Unit> continuation) {
        return NotificationDao.replaceSystemNotifications(dao, notifications, continuation);
    }
}
