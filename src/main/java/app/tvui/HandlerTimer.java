/*
 * Holds the delay, pending count and listener for a timer whose Handler is built lazily on the
 * main looper by MainHandlerLazy. TimerHandlerCallback stamps lastFiredTime, passes the count to
 * the listener and clears it when a message of type 1 arrives.
 */
package app.tvui;

import android.os.Handler;

public final class HandlerTimer {
    public final kotlin.Lazy handler;
    public long delayMs;

    public int pendingCount;
    public long lastFiredTime;
    public HandlerTimer.TimerListener listener;

    public interface TimerListener {
        public void onStart(int pendingCount);
        public void onFire(int pendingCount);
    }

    public HandlerTimer(long delayMs, int i) {
        // Bit 0 of i selects the default: with i = 1, which the no-argument constructor passes,
        // delayMs becomes 1000 whatever was given.
        if ((i & 1) != 0) {
            delayMs = 1000;
        }
        this.delayMs = delayMs;
        this.handler = kotlin.LazyKt.lazy(new MainHandlerLazy(this));

    }

    public HandlerTimer() {
        this(0,1);

    }

    public final Handler getHandler() {
        return (Handler) handler.getValue();
    }

    // live: the live TV screen's listener names: the number so far, and its entry finished.
    public interface OnFinishListener extends TimerListener {
        void onFinished();
        void onNumberChanged(int number);
        void onProgressChanged(float progress);

        @Override
        default void onStart(int pendingCount) {
            onNumberChanged(pendingCount);
        }

        @Override
        default void onFire(int pendingCount) {
            onFinished();
        }
    }
}
