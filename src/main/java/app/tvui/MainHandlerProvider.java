package app.tvui;

import android.os.Handler;
import android.os.Looper;

/**
 * Supplies a Handler bound to the main looper, so posted work runs on the UI thread.
 */
public final class MainHandlerProvider extends fd.i_2 implements ed.a_2 {
    public static final MainHandlerProvider instance = new MainHandlerProvider();

    public MainHandlerProvider() {
        super(0);
    }

    @Override
    public Object e() {
        return new Handler(Looper.getMainLooper());
    }
}
