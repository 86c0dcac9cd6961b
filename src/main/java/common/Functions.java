/*
 * A toString helper for Java callers that returns null for null and otherwise the value's own
 * text.
 */
package common;

/** Small helpers the start-up listeners use. */
public final class Functions {
    private Functions() {
    }

    /** The value's text, or null for null. */
    public static String toStringOrNull(Object value) {
        return value == null ? null : value.toString();
    }
}
