/*
 * Wraps replaceUpdates as a Function1 over a Continuation, the shape a suspend block has when
 * passed from Java, holding the DAO and records it was built with.
 */
package app.epg;

import app.model.EpgUpdate;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/** The transaction block of EpgUpdateDaoImpl.replaceAll. */
public final class EpgUpdateInsertTask implements Function1<Continuation<? super Unit>, Object> {
    private final EpgUpdateDao dao;
    private final List<EpgUpdate> updates;

    public EpgUpdateInsertTask(EpgUpdateDao dao, List<EpgUpdate> updates) {
        this.dao = dao;
        this.updates = updates;
    }

    @Override
    public Object invoke(Continuation<? super Unit> continuation) {
        // The result may be COROUTINE_SUSPENDED, in which case the caller is resumed through
        // continuation as with any suspend call.
        return EpgUpdateQueriesKt.replaceUpdates(dao, updates, continuation);
    }
}
