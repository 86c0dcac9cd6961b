/*
 * Builds a date formatter for weekday, month and day, with field order and separators chosen for
 * the device's default locale on each call.
 */
package eu.obvano.tv.fragments

import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

internal object DateFormatProvider : () -> SimpleDateFormat {

    override operator fun invoke(): SimpleDateFormat {
        val format = DateFormat.getBestDateTimePattern(
            Locale.getDefault(),
            "EEEE, MMMMd"
        )

        return SimpleDateFormat(format, Locale.getDefault())
    }
}
