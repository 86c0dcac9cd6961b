/*
 * When the kotlin.Lazy first asks for it, builds a main-looper Handler whose messages go to a
 * TimerHandlerCallback bound to the same HandlerTimer.
 */
package app.tvui;

import android.os.Handler;
import android.os.Looper;

public final class MainHandlerLazy extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final HandlerTimer timer;

    @Override
    public Object invoke() {
        return new Handler(Looper.getMainLooper(), new TimerHandlerCallback(timer));
    }

    public MainHandlerLazy(HandlerTimer timer) {
        super(0);
        this.timer = timer;
    }
}
