/*
 * Formats a count of seconds as minutes:seconds.
 */
package text;

import android.annotation.SuppressLint;

public final class TimeFormatKt {
    @SuppressLint({"DefaultLocale"})
    public static final String formatDuration(float f10) {
        float secondsPerMinute = 60;
        // Both parts truncate toward zero. For example, 125.7 gives 2 minutes and 5 seconds,
        // printed as 2:05.
        return FormatKt.format(new Object[]{(int) (f10 / secondsPerMinute), (int) (f10 % secondsPerMinute)}, 2, "%d:%02d", "format(format, *args)");
    }
}
