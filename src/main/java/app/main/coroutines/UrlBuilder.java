/*
 * Appends a string and a boolean to the given builder and returns all of the builder's text,
 * including anything already in it.
 */
package app.main.coroutines;

public final class UrlBuilder {
    public static String append(StringBuilder sb, String string, boolean flag) {
        sb.append(string);
        sb.append(flag);
        return sb.toString();
    }
}
