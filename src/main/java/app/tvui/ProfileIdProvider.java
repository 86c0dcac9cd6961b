/*
 * Declares one accessor for a profile id, returned as a boxed Long.
 */
package app.tvui;

public interface ProfileIdProvider {

    Long getProfileId();
}
