package app.player;

import listeners.EmptyListenerBase;

/**
 * Listener with no behaviour of its own, used during initialization.
 */
public final class EmptyPlaybackListener extends EmptyListenerBase {
}
