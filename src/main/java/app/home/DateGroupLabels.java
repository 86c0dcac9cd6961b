/*
 * Turns a date group number from 1 to 4 into its display label; other numbers fall through to a
 * fixed fallback string.
 */
package app.home;

public final class DateGroupLabels {
    public static String label(int group) {
        if (group == 1) return "System";
        if (group == 2) return "Today";
        if (group == 3) return "Yesterday";
        if (group == 4) return "Before";
        return "null";
    }
}
