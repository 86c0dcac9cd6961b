/*
 * Receives the Date for which an event is requested.
 */
package app.player;

import java.util.Date;

public interface DateCallback {
    void onEventRequested(Date date);
}
