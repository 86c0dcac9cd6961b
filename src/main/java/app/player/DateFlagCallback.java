/*
 * Receives the Date of a stream request and whether it is unicast.
 */
package app.player;

import java.util.Date;

public interface DateFlagCallback {
    void onStreamRequested(Date date, boolean unicast);
}
