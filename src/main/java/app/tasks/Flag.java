/*
 * Holds a single public, mutable on/off flag that callers read and set directly.
 */
package app.tasks;

public final class Flag {

    public boolean enabled;
}
