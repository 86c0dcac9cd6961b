/*
 * Packages lastUpdateOfChannels with its DAO, channel ids and window as a Function1 over a
 * Continuation, so a transaction runner can call it as a suspend block.
 */
package app.epg;

import java.util.Date;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/** The transaction block of EpgUpdateDaoImpl.getLastUpdate. */
public final class EpgUpdateQueryTask implements Function1<Continuation<? super Date>, Object> {
    private final EpgUpdateDao dao;
    private final List<Long> channelIds;
    private final Date from;
    private final Date to;

    public EpgUpdateQueryTask(EpgUpdateDao dao, List<Long> channelIds, Date from, Date to) {
        this.dao = dao;
        this.channelIds = channelIds;
        this.from = from;
        this.to = to;
    }

    @Override
    public Object invoke(Continuation<? super Date> continuation) {
        // Returns the oldest latest update, null, or COROUTINE_SUSPENDED while the call is still
        // pending.
        return EpgUpdateQueriesKt.lastUpdateOfChannels(dao, channelIds, from, to, continuation);
    }
}
