/*
 * Holds one mutable static int field, which is zero until something assigns it.
 */
package app.player;

public final class PlayerDefaults {
    public static int value;
}
