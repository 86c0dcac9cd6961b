/*
 * Adapts the held DAO to a one-argument Kotlin function: invoke casts its untyped argument to
 * Continuation, which throws ClassCastException for anything else, then returns whatever
 * NotificationDao.runCleanup returns.
 */
package app.epg;

import java.util.Objects;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

// Wraps NotificationDao.runCleanup as a function of the continuation.
public final class DatabaseCallAdapter implements Function1 {
    public final NotificationDaoImpl database;

    public DatabaseCallAdapter(NotificationDaoImpl database) {
        this.database = database;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object continuation) {
        NotificationDaoImpl dao = this.database; Continuation typedContinuation = (Continuation) continuation;
        // Throws NullPointerException before the cleanup call if the field was left null.
        Objects.requireNonNull(dao);
        return NotificationDao.runCleanup(dao, typedContinuation);
    }
}
