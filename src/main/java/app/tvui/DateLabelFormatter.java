/*
 * Builds short date strings. The day label names today, yesterday or tomorrow from string
 * resources and otherwise uses the caller's DateFormat. The expiry label puts a relative time
 * phrase into a resource format string, using the ICU relative formatter where the platform has it
 * and the DateUtils span string otherwise, so its wording can differ between platform levels.
 */
package app.tvui;

import android.content.Context;
import android.icu.text.RelativeDateTimeFormatter;
import android.os.Build;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import mg.izytv.izytv.R;
import text.FormatKt;

/**
 * Formatting helpers for labels.
 */
public final class DateLabelFormatter {
    /**
     * Formats the date of a day.
     *
     * @param context   a context instance
     * @param dateFormat the formatter used to format the date
     * @param date      the date to format
     * @return the formatted date as a string
     */
    public static final String formatDayLabel(Context context, DateFormat dateFormat, Date date) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dateFormat, "dateFormat");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(date, "date");
        String formatDayLabel;
        // The checks run in the order today, yesterday, tomorrow, and the first match wins; each
        // one shifts the date by exactly 24 hours in milliseconds and asks DateUtils whether the
        // shifted instant falls on the current day.
        if (DateUtils.isToday(date.getTime())) {
            formatDayLabel = context.getString(R.string.label_today);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(formatDayLabel, "context.getString(R.string.label_today)");
        } else if (
                DateUtils.isToday(
                        date.getTime() + TimeUnit.DAYS.toMillis(1L)
                )
        ) {
            // The date is yesterday when adding one day lands it on today; for example 23:00
            // yesterday plus 24 hours is 23:00 today.
            formatDayLabel = context.getString(R.string.label_yesterday);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(formatDayLabel, "context.getString(R.string.label_yesterday)");
        } else if (
                DateUtils.isToday(
                        date.getTime() - TimeUnit.DAYS.toMillis(1L)
                )
        ) {
            // Subtracting one day instead picks out tomorrow.
            formatDayLabel = context.getString(R.string.label_tomorrow);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(formatDayLabel, "context.getString(R.string.label_tomorrow)");
        } else {
            // Any other day, past or future, is rendered by the caller's DateFormat.
            formatDayLabel = dateFormat.format(date);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(formatDayLabel, "dateFormat.format(date)");
        }
        return formatDayLabel;
    }

    /**
     * Formats a date relative to the current time.
     *
     * @param context    a context instance
     * @param expiryDate the date to turn into a relative date string
     * @return the formatted date as a string
     */
    public static final String formatExpiryLabel(Context context, Date expiryDate) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        Object[] formatArgs;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(expiryDate, "expiryDate");
        // The resource is used as a format pattern, and both branches give it exactly one
        // argument, the relative phrase built below.
        String suffix = context.getResources().getString(R.string.label_expires_without_in);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(suffix, "context.resources.getStr…label_expires_without_in)");
        // The android.icu classes exist only from API level 24, so older devices take the
        // DateUtils branch.
        if (Build.VERSION.SDK_INT >= 24) {
            RelativeDateTimeFormatter formatter = RelativeDateTimeFormatter.getInstance();
            // Positive for a future expiry. With 36 hours left, 1.5 days is at least one, so
            // Math.round gives 2 days. With 90 minutes left the day ratio is below one, and 1.5
            // hours rounds to 2 hours. Under an hour, a negative duration included, the minutes
            // unit is used.
            long duration = expiryDate.getTime() -
                            System.currentTimeMillis();
            // Uses the largest unit in which the remaining time is at least one.
            formatArgs = new Object[]{
                    ((duration / (double) TimeUnit.DAYS.toMillis(1L)) >= 1.0)
                            ? formatter.format(Math.round((duration / (double) TimeUnit.DAYS.toMillis(1L))), RelativeDateTimeFormatter.Direction.NEXT, RelativeDateTimeFormatter.RelativeUnit.DAYS)
                            : (((duration / (double) TimeUnit.HOURS.toMillis(1L)) >= 1.0)
                            ? formatter.format(Math.round((duration / (double) TimeUnit.HOURS.toMillis(1L))), RelativeDateTimeFormatter.Direction.NEXT, RelativeDateTimeFormatter.RelativeUnit.HOURS)
                            : formatter.format(Math.round((duration / (double) TimeUnit.MINUTES.toMillis(1L))), RelativeDateTimeFormatter.Direction.NEXT, RelativeDateTimeFormatter.RelativeUnit.MINUTES))
            };
            return String.format(suffix, formatArgs);
        } else {
            long time = expiryDate.getTime();
            // The absolute value gives a past date and a future date at the same distance the same
            // resolution.
            long diff = Math.abs(time - System.currentTimeMillis());
            long minResolution;
            // Picks the coarsest of week, day, hour or minute that the gap reaches; a 3-day gap
            // gets day resolution and a 20-minute gap gets minute resolution.
            if (diff >= DateUtils.WEEK_IN_MILLIS) {
                minResolution = DateUtils.WEEK_IN_MILLIS;
            } else {
                if (diff >= DateUtils.DAY_IN_MILLIS) {
                    minResolution = DateUtils.DAY_IN_MILLIS;
                } else if (diff >= DateUtils.HOUR_IN_MILLIS) {
                    minResolution = DateUtils.HOUR_IN_MILLIS;
                } else {
                    minResolution = DateUtils.MINUTE_IN_MILLIS;
                }
            }
            // The span string is computed against the current time and lowercased in the default
            // locale before it is placed in the suffix.
            String str2 = DateUtils.getRelativeTimeSpanString(
                    time,
                    System.currentTimeMillis(),
                    minResolution
            ).toString(),
                    lowercase = str2.toLowerCase(Locale.getDefault());
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowercase, "this as java.lang.String).toLowerCase(locale)");
            formatArgs = new Object[]{lowercase};
            return String.format(suffix, formatArgs);
        }
    }
}
