package app.model;

import java.util.Date;

/** The short form of an EPG event read for guides and channel lists: channel, times, id and title. */
public final class EventWithChannel {
    public final long channelId;
    public final Date end;
    public final long id;
    public final Date start;
    public final String title;

    public EventWithChannel(long channelId, Date end, long id, Date start, String title) {
        this.channelId = channelId;
        this.end = end;
        this.id = id;
        this.start = start;
        this.title = title;
    }
}
