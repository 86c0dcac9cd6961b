/*
 * Wraps a call to queryUpdateTimestamps as a one-argument function, capturing the event DAO, the
 * three lists and the date window so the call can run later given only a continuation.
 */
package app.epg;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;

import java.util.Date;
import java.util.List;

public final class EpgUpdateInvoker implements Function1 {
   public final EventDao database;
   public final List channelIds;
   public final List fromIds;
   public final List toIds;
   public final Date start;
   public final Date end;

   public EpgUpdateInvoker(EventDao database, List channelIds, List fromIds, List toIds, Date start, Date end) {
      this.database = database;
      this.channelIds = channelIds;
      this.fromIds = fromIds;
      this.toIds = toIds;
      this.start = start;
      this.end = end;
   }

   @Override
   public final Object invoke(Object continuation) {
      return EpgUpdateQueriesKt.queryUpdateTimestamps(this.database, this.channelIds, this.fromIds, this.toIds, this.start, this.end, (Continuation) continuation);
   }
}
