/*
 * Declares one accessor for a session id, returned as a boxed Long.
 */
package app.tvui;

public interface SessionIdProvider {

    Long getSessionId();
}
