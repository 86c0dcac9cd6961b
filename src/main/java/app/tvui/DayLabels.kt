package app.tvui

import android.content.Context
import java.text.DateFormat
import java.util.Date

/** [DateLabelFormatter.formatDayLabel] for this context, as the hover cards call it. */
fun Context.formatDayLabel(dateFormat: DateFormat, date: Date): String =
    DateLabelFormatter.formatDayLabel(this, dateFormat, date)
