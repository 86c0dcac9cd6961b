/*
 * Each invoke creates a new Handler on the main looper; DelayedTaskScheduler wraps the shared
 * instance in a lazy, so it runs once per scheduler.
 */
package app.tvui;

import android.os.Handler;
import android.os.Looper;

public final class MainHandlerProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final MainHandlerProvider instance = new MainHandlerProvider();

    public MainHandlerProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new Handler(Looper.getMainLooper());
    }
}
