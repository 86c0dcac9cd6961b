/*
 * Bundles the four settings a shared flow is built from into one immutable value: the constructor
 * stores each argument as given, and every field is public and final, so readers take them
 * directly and nothing changes after construction.
 */
package app.data;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;

/** How a flow is shared: its upstream, buffer size, overflow policy and context. */
public final class SharingSetup {
    public final Flow upstream;
    public final int bufferCapacity;
    public final BufferOverflow overflow;
    public final CoroutineContext context;

    public SharingSetup(Flow upstream, int bufferCapacity, BufferOverflow overflow, CoroutineContext context) {
        this.upstream = upstream;
        this.bufferCapacity = bufferCapacity;
        this.overflow = overflow;
        this.context = context;
    }
}
