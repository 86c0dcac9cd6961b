/*
 * Robolectric shadow for DateFormat.getBestDateTimePattern. It takes ICU's best pattern for the
 * locale and skeleton and swaps every c for E and every L for M. For example, "cccc d LLLL"
 * becomes "EEEE d MMMM".
 */
package eu.obvano.tv

import android.icu.text.DateTimePatternGenerator
import java.util.Locale
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Host fit: Android's SimpleDateFormat reads ICU's stand-alone pattern letters (c, L) that
 * DateFormat.getBestDateTimePattern returns; the JVM's, which Robolectric runs, refuses them. The
 * best pattern with their format-form letters (E, M), which show the same.
 */
@Implements(android.text.format.DateFormat::class)
class ShadowBestDateTimePattern {
    companion object {
        @JvmStatic
        @Implementation
        fun getBestDateTimePattern(locale: Locale, skeleton: String): String =
            DateTimePatternGenerator.getInstance(locale).getBestPattern(skeleton).replace('c', 'E').replace('L', 'M')
    }
}
