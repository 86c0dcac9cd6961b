package app.tvui;

import sd.i0_2;

/**
 * Process-wide channel for navigation routes; collectors read them through routeFlow.
 */
public final class RouteBus {
    public static final RouteBus instance;
    public static final sd.d0_2<String> routeChannel;
    public static final sd.e_2<String> routeFlow;

    public static final void emitRoute(String route) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(route, "route");
        ((i0_2) routeChannel).k(route);
    }

    static {
        instance = null;
        // Created once at class load; routeFlow is the same object as routeChannel.
        routeChannel = bc.d_2.a(0, 1, null, 5);
        routeFlow = routeChannel;
    }
}
