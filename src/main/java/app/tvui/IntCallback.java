package app.tvui;

/**
 * Callback that takes a single int value.
 */
public interface IntCallback {
    void accept(int value);
}
