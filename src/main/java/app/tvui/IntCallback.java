package app.tvui;

/**
 * Callback that takes a single int value.
 */
public interface IntCallback {
    void accept(int value);

    // details: the headers' click listeners call it under this name.
    default void onClick(int value) {
        accept(value);
    }

    default void onAction(int value) {
        accept(value);
    }
}
