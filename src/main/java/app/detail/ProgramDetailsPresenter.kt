/*
 * Binds notification list items to program cards. The card style, which images show and whether a
 * date appears all follow from the notification's message, image, icon and read state. Each text
 * field is taken from a string resource named by its key when one exists, otherwise from the
 * literal text. Both date formats are built on the first view holder creation and reused for every
 * later bind.
 */
package app.detail

import android.content.Context
import android.os.Build
import android.text.format.DateUtils
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.leanback.widget.Presenter
import app.home.ListItem
import app.model.Notification
import app.tv.cards.ProgramCardView
import coil.load
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

class ProgramDetailsPresenter : Presenter() {

    private lateinit var dateFormat: DateFormat
    private lateinit var timeFormat: DateFormat

    override fun onCreateViewHolder(parent: ViewGroup?): Presenter.ViewHolder {
        val context = parent!!.context

        // The weekday format uses the default locale's best pattern for the EEE skeleton and is
        // not rebuilt if the locale changes later.
        if (!::dateFormat.isInitialized) {
            dateFormat = SimpleDateFormat(
                android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEE"),
                Locale.getDefault()
            )
        }

        if (!::timeFormat.isInitialized) {
            timeFormat = android.text.format.DateFormat.getTimeFormat(context)
        }

        return ViewHolder(
            ProgramCardView(parent.context)
        )
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
        // Any other holder or item type is left unbound.
        if (viewHolder !is ViewHolder || item !is ListItem.NotificationItem) return

        val context = viewHolder.view.context
        val notification = item.notification

        with(viewHolder.cardView) {
            dismissable = notification.isDismissable

            // Checked in order: a message gives BigText, flagged with whether an image exists;
            // otherwise an image gives Default; otherwise a read notification gives Compact, and
            // an unread one with neither gives None.
            style = when {
                !notification.message.isNullOrBlank() ->
                    ProgramCardView.Style.BigText(
                        !notification.imageUrl.isNullOrBlank()
                    )

                !notification.imageUrl.isNullOrBlank() ->
                    ProgramCardView.Style.Default

                notification.isRead ->
                    ProgramCardView.Style.Compact

                else ->
                    ProgramCardView.Style.None
            }

            with(binding) {
                // The image view shows only for unread notifications and the system icon only for
                // read ones, though both are loaded below whenever a source exists.
                imageViewImage.isVisible = !notification.isRead && notification.imageUrl != null
                imageViewSystemIcon.isVisible = notification.isRead && notification.icon != null

                if (notification.imageUrl != null) {
                    imageViewImage.load(notification.imageUrl)

                    imageViewBigPicture.load(notification.imageUrl)
                } else if (notification.icon != null && Build.VERSION.SDK_INT >= 23) {
                    imageViewSystemIcon.setImageIcon(notification.icon)
                }

                textViewTitle.text = resolveText(
                    context,
                    notification.title,
                    notification.titleKey,
                    notification.titleArgs
                )

                textViewSubtitle.text = resolveText(
                    context,
                    notification.subtitle,
                    notification.subtitleKey,
                    notification.subtitleArgs
                )

                textViewMessage.text = resolveText(
                    context,
                    notification.message,
                    notification.messageKey,
                    notification.messageArgs
                )

                // Read notifications get no date. For unread ones, a date from today or yesterday
                // shows only the time, because adding one day moves yesterday's date into today;
                // anything older gets a weekday prefix, e.g. Mon, 14:05 in an English locale.
                textViewDate.text =
                    if (!notification.isRead) when {
                        DateUtils.isToday(notification.date.time) ||
                                DateUtils.isToday(
                                    notification.date.time + TimeUnit.DAYS.toMillis(1)
                                ) ->
                            timeFormat.format(notification.date)

                        else ->
                            "${dateFormat.format(notification.date)}, ${
                                timeFormat.format(notification.date)
                            }"
                    } else null
            }
        }
    }

    private fun resolveText(context: Context, label: String?, labelKey: String?, labelArgs: List<String>): String? {
        return if (labelKey != null) {
            // getIdentifier returns 0 when no string has that name, so an unknown key falls back
            // to the literal label.
            val labelId = context.resources.getIdentifier(
                labelKey,
                "string",
                context.packageName
            )

            if (labelId > 0) {
                // The args fill the resource's format placeholders in order.
                context.getString(labelId, *labelArgs.toTypedArray())
            } else {
                label
            }
        } else {
            label
        }
    }

    class ViewHolder(
        val cardView: ProgramCardView
    ) : Presenter.ViewHolder(cardView)
}

/** The notification's image URL and system icon, under the names this presenter reads. */
private val Notification.imageUrl: String? get() = image
private val Notification.icon: android.graphics.drawable.Icon? get() = imageIcon
