/*
 * Binds a CategoryDetailModel into a HeaderDetailsView detail header for a Leanback row.
 * onCreateViewHolder builds the shared date and time formats before any bind, because
 * onBindViewHolder reads them for the date line. A bind works out the play button state from the
 * recommendation's start date and watched ratio. It then sizes the poster frame from the poster's
 * or the category's dimensions and fills the date, remaining-time, subtitle and progress views.
 * Button clicks pass action ids to actionListener, which must be assigned before any bound button
 * is clicked, and the private extension properties at the end give Recommendation fields the names
 * read here.
 */
package app.detail

import android.content.Context
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.leanback.widget.Presenter
import app.util.addIfNotNull
import app.home.CategoryDetailModel
import app.model.PlaybackAction
import app.detail.PlayStates as PlayStateFactory
import app.tv.cards.HeaderDetailsView
import app.tvui.DateLabelFormatter
import app.tvui.IntCallback as DetailActionListener
import eu.obvano.data.model.Recommendation
import app.binding.ActionsBinding
import app.util.applyTextStyle
import app.util.toImageUrl
import app.util.toPosterUrl
import coil.load
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import mg.izytv.izytv.R
import app.model.MyListButtonState
import app.fragments.DispatchingClickListener
import app.fragments.PlayActionClickListener

open class RecommendationPresenter : Presenter() {
    /**
     * Month-and-day format, created once by ensureDateFormats; being lateinit, reading it before
     * onCreateViewHolder has run throws.
     */
    lateinit var dateFormat: DateFormat
    lateinit var timeFormat: DateFormat
    /**
     * Receives R.id action values from the three click listeners; if it is unassigned, the first
     * click throws.
     */
    lateinit var actionListener: DetailActionListener

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        // The formats need a Context, and parent is the first Context the presenter sees.
        ensureDateFormats(parent.context)

        val rowView = HeaderDetailsView(parent.context)

        return RecommendationViewHolder(rowView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // Any other holder or item type is ignored, so the view keeps whatever it showed before.
        if (viewHolder !is RecommendationViewHolder || item !is CategoryDetailModel) {
            return
        }
        val actionsModel = item

        with(viewHolder.rowView.binding) {
            val category = actionsModel.category
            val recommendation = category.recommendation

            buttonMyList.isVisible = actionsModel.isMyListButtonVisible
            buttonMyList.state = actionsModel.myListButtonState

            // Returns Empty when there is no recommendation or its start is still ahead (a start
            // equal to now also counts as not started). Otherwise the ratio is follow over
            // duration, e.g. 1800 of 3600 seconds gives 0.5. It stays null when there is no follow
            // position or the duration is missing or zero, which avoids dividing by zero.
            fun getPlayAction(): PlaybackAction {
                if (recommendation == null) {
                    return PlaybackAction.Empty.INSTANCE
                }
                val startDate = recommendation.startDate
                if (startDate != null && startDate >= Date()) {
                    return PlaybackAction.Empty.INSTANCE
                }

                val followPosition = recommendation.followPosition
                val ratio = if (followPosition != null) {
                    val durationSeconds = recommendation.duration
                    if (durationSeconds != null && durationSeconds > 0L) {
                        followPosition.toFloat() / durationSeconds
                    } else {
                        null
                    }
                } else {
                    null
                }

                return PlayStateFactory.getPlayActionFor(ratio, recommendation.label)
            }

            buttonPlay.state = getPlayAction()
            // The play button is hidden exactly when the computed action is Empty.
            buttonPlay.isVisible = buttonPlay.state != PlaybackAction.Empty.INSTANCE
            // Extension properties with getters cannot be smart-cast, so the !! re-reads the
            // property that was just checked for null.
            buttonPlayFromBeginning.isVisible =
                recommendation?.followPosition != null && recommendation.followPosition!! > 0
            buttonRecord.isVisible = false

            imageViewChannelLogo.load(recommendation?.channelLogo?.toImageUrl())
            imageViewChannelLogo.isVisible = recommendation?.channelLogo != null
            imageViewImdb.isVisible = false

            // Width and height come from the recommendation's poster when it has one, otherwise
            // from the category; a ratio needs both values and a positive height, e.g. 1280 by 720
            // gives about 1.78.
            val imageWidth = if (recommendation?.poster != null) {
                recommendation.posterWidth?.toFloat()
            } else {
                category.imageWidth?.toFloat()
            }
            val imageHeight = if (recommendation?.poster != null) {
                recommendation.posterHeight?.toFloat()
            } else {
                category.imageHeight?.toFloat()
            }
            val aspectRatio = when {
                imageWidth != null && imageHeight != null && imageHeight > 0 -> imageWidth / imageHeight
                else -> null
            }

            // With a known ratio the image fills the frame sized below; without one,
            // adjustViewBounds and wrap_content let the image size itself.
            imageViewPoster.adjustViewBounds = aspectRatio == null
            imageViewPoster.updateLayoutParams {
                if (aspectRatio != null) {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }

            // Fit the poster into a square of detail_poster_size, keeping its aspect ratio
            var imageWidthPixels = ViewGroup.LayoutParams.WRAP_CONTENT
            var imageHeightPixels = ViewGroup.LayoutParams.WRAP_CONTENT
            // Example with a 300 px preferred size: a ratio of 0.5 gives 150 by 300, a ratio of 2
            // gives 300 by 150, and a ratio of exactly 1 stays 300 by 300.
            if (aspectRatio != null) {
                val preferredSize = layoutPoster.resources.getDimensionPixelSize(R.dimen.detail_poster_size)
                imageWidthPixels = preferredSize
                imageHeightPixels = preferredSize
                if (aspectRatio < 1) {
                    imageWidthPixels = (preferredSize * aspectRatio).roundToInt()
                } else if (aspectRatio > 1) {
                    imageHeightPixels = (preferredSize / aspectRatio).roundToInt()
                }
            }

            layoutPoster.updateLayoutParams {
                width = imageWidthPixels
                height = imageHeightPixels
            }

            // The recommendation's poster is preferred over the category image, matching the
            // choice of dimensions above.
            val imageUrl = recommendation?.poster?.toPosterUrl()
                ?: category.image?.toPosterUrl()

            imageViewPoster.load(imageUrl) {
                placeholder(R.drawable.ic_advert_placeholder)
            }
            imageViewRating.load(actionsModel.ratingImage?.toImageUrl())
            imageViewRating.isVisible = actionsModel.ratingImage != null

            // Percent watched, e.g. 900 of 3600 seconds gives 25. It is 0 when either value is
            // missing or not positive.
            progressBarFollowProgress.progress = category.recommendation?.let { current ->
                val duration = current.duration
                val followPosition = current.followPosition
                if (duration != null && duration > 0L && followPosition != null && followPosition > 0) {
                    (followPosition.toFloat() / duration * 100).roundToInt()
                } else {
                    0
                }
            } ?: 0

            // Visibility depends only on a positive follow position, so the bar can show at 0 when
            // the duration is missing.
            progressBarFollowProgress.isVisible =
                recommendation?.followPosition != null && recommendation.followPosition!! > 0

            val dateContext = textViewDate.context
            // Only set when both start and end exist, giving a day label, a comma, the start time,
            // the label_to string and the end time; otherwise the text is cleared to null.
            textViewDate.text = category.recommendation?.let { current ->
                val startDateValue = current.startDate
                if (startDateValue != null && current.endDate != null) {
                    "%s, %s %s %s".format(
                        DateLabelFormatter.formatDayLabel(dateContext, dateFormat, startDateValue),
                        timeFormat.format(current.startDate!!),
                        dateContext.getString(R.string.label_to),
                        timeFormat.format(current.endDate!!)
                    )
                } else {
                    null
                }
            }

            textViewDate.applyTextStyle()

            textViewTitle.text = recommendation?.title ?: category.title

            val followLeftContext = textViewFollowLeft.context
            textViewFollowLeft.text = category.recommendation?.let { current ->
                val durationSeconds = current.duration
                val followPosition = current.followPosition
                if (durationSeconds != null && durationSeconds > 0L
                    && followPosition != null && followPosition > 0
                ) {
                    // Remaining time is truncated to whole minutes, e.g. 3600 minus 1500 leaves
                    // 2100 seconds, which is 35 minutes, and 59 seconds left shows 0.
                    val remainingSeconds = durationSeconds - followPosition
                    "%d %s".format(
                        TimeUnit.SECONDS.toMinutes(remainingSeconds),
                        followLeftContext.getString(R.string.label_minutes_left)
                    )
                } else {
                    null
                }
            }

            textViewFollowLeft.applyTextStyle()

            textViewImdb.text = null
            textViewImdb.isVisible = false

            // Joins the subtitle and the label in parentheses with a space, skipping a blank
            // label. The text is null without a recommendation and an empty string when both
            // fields are missing.
            textViewSubtitle.text = category.recommendation?.let { current ->
                val values = mutableListOf<String>()

                values.addIfNotNull(current.subtitle)
                values.addIfNotNull(current.label?.takeIf { !it.isBlank() }?.let { "(%s)".format(current.label) })

                values.joinToString(" ")
            }

            textViewSubtitle.applyTextStyle()

            textViewDescription.text = category.description

            // Listeners are replaced on every bind. The my-list action reads the button state at
            // click time: Remove sends the remove id and any other state sends the add id.
            buttonPlay.setOnClickListener { actionListener.onAction(R.id.action_play) }
            buttonPlayFromBeginning.setOnClickListener { actionListener.onAction(R.id.action_play_from_beginning) }
            buttonMyList.setOnClickListener { actionListener.onAction(if (buttonMyList.state == MyListButtonState.Remove) R.id.action_remove_from_my_list else R.id.action_add_to_my_list) }
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        // Nothing to do here
    }

    /**
     * Each format is created at most once per presenter. The date uses the locale's best pattern
     * for month name and day, and the time uses the device's 12- or 24-hour setting.
     */
    fun ensureDateFormats(context: Context) {
        if (!this::dateFormat.isInitialized) {
            val dateTimeFormat = android.text.format.DateFormat.getBestDateTimePattern(
                Locale.getDefault(),
                "MMMMd"
            )
            dateFormat = SimpleDateFormat(dateTimeFormat, Locale.getDefault())
        }
        if (!this::timeFormat.isInitialized) {
            timeFormat = android.text.format.DateFormat.getTimeFormat(context)
        }
    }

    /**
     * Buy and open-category buttons are hidden once when the holder is created, and
     * onBindViewHolder never shows them again.
     */
    open class RecommendationViewHolder(val rowView: HeaderDetailsView) : ViewHolder(rowView) {
        /** The header, as the preview holder of the category header calls it. */
        val cardView get() = rowView

        init {
            with(rowView.binding) {
                buttonBuy.isVisible = false
                buttonOpenCategory.isVisible = false
            }
        }
    }
}

// details: the recommendation's fields and the header's poster frame under the names this
// presenter reads.
private val Recommendation.startDate get() = start
private val Recommendation.endDate get() = end
private val Recommendation.followPosition get() = follow
private val Recommendation.poster get() = image
private val Recommendation.posterWidth get() = imageWidth
private val Recommendation.posterHeight get() = imageHeight
/**
 * The episode value serves as the label both in the play action and in the parenthesised subtitle
 * part.
 */
private val Recommendation.label get() = episode
