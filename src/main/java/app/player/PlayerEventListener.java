/*
 * Receives an event's start time and duration once each is known.
 */
package app.player;

import java.util.Date;

public interface PlayerEventListener {
    void onEventDuration(final Long duration);

    void onEventStart(Date date);
}
