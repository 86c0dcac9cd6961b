/*
 * Not an entity but a query result of five columns, which Room fills through the constructor by
 * parameter name. The @Ignore copies are set in that same constructor and are final, so
 * eventStart, eventEnd and eventTitle always equal start, end and title of the same object.
 */
package app.model;

import androidx.room.Ignore;
import java.util.Date;

/** The short form of an EPG event read for guides and channel lists: channel, times, id and title. */
public final class EventWithChannel {
    public final long channelId;
    public final Date end;
    public final long id;
    public final Date start;
    public final String title;
    /** The same start, end and title under the names the card models read; not columns. */
    @Ignore public final Date eventEnd;
    @Ignore public final Date eventStart;
    @Ignore public final String eventTitle;

    public EventWithChannel(long channelId, Date end, long id, Date start, String title) {
        this.channelId = channelId;
        this.end = end;
        this.id = id;
        this.start = start;
        this.title = title;
        this.eventEnd = end;
        this.eventStart = start;
        this.eventTitle = title;
    }
}
