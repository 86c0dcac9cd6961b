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
}
