/*
 * Process-wide bus for navigation route strings: emitRoute offers a route to a shared flow with no
 * replay and one buffer slot, and routeFlow exposes the same flow read-only to collectors.
 */
package app.tvui;

import kotlinx.coroutines.flow.MutableSharedFlow;

public final class RouteBus {
    public static final RouteBus instance;
    public static final MutableSharedFlow<String> routeChannel;
    public static final kotlinx.coroutines.flow.SharedFlow<String> routeFlow;

    public static final void emitRoute(String route) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(route, "route");
        // tryEmit never suspends: with no collectors the route is dropped, and while the single
        // buffer slot is still full it returns false, a result that is not checked here.
        routeChannel.tryEmit(route);
    }

    static {
        instance = null;
        routeChannel = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 1, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
        routeFlow = routeChannel;
    }
}
