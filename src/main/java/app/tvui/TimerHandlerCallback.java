/*
 * Handles the HandlerTimer's main-looper messages: a message of type 1 stamps the fire time,
 * passes the pending count to any listener, then clears the count; other types return false and
 * are left to the Handler.
 */
package app.tvui;

import android.os.Handler;
import android.os.Message;

public final class TimerHandlerCallback implements Handler.Callback {
    public final HandlerTimer timer;

    public TimerHandlerCallback(HandlerTimer timer) {
        this.timer = timer;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what == 1) {
            timer.lastFiredTime = System.currentTimeMillis();
            HandlerTimer.TimerListener callback = timer.listener;
            if (callback != null) {
                callback.onFire(timer.pendingCount);
            }
            timer.pendingCount = 0;
            return true;
        }
        return false;
    }
}
