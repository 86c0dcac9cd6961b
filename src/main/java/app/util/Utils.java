/*
 * Static helpers. One appends the background width segment to an image address, and two forward to
 * Kotlin's null-check intrinsics, which throw when the value is null.
 */
package app.util;

/**
 * Image URL helpers. The image server takes the wanted width as a last path segment ("/96", "/160",
 * "/320", "/720"); backgrounds ask for the widest one.
 */
public final class Utils {
    private Utils() {
    }

    /** The image at background width: "https://img/logo" gives "https://img/logo/720". */
    public static String toBackgroundUrl(String url) {
        return url + "/720";
    }

    // home: the null checks the full-width card view makes (Kotlin's own).
    public static void checkNotNullParameter(Object value, String name) {
        // Throws when value is null, and puts name into the exception message.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        // Throws when value is null, and puts the expression text into the exception message.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
