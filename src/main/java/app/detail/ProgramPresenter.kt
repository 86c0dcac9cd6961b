/*
 * Binds an EventDetailModel into a HeaderDetailsView for a leanback details row: button states and
 * visibility, channel logo, a poster frame sized from the event's poster dimensions, rating
 * badges, watch progress and formatted date, subtitle and description texts. The date and time
 * formats are created on the first onCreateViewHolder and reused for every later bind. Button
 * clicks go to the settable actionHandler with the clicked view's id, so callers tell actions
 * apart by id. The hidePlayback flag, fixed at construction, suppresses the play button and its
 * clicks and hides the progress bar.
 */
package app.detail

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.leanback.widget.Presenter
import app.home.EventDetailModel
import app.model.PlaybackAction
import app.tv.cards.HeaderDetailsView
import app.tvui.DateLabelFormatter
import app.tvui.IntCallback
import app.util.addIfNotNull
import app.util.hideIfEmpty
import app.util.toImageUrl
import app.util.toPosterUrl
import coil.load
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import mg.izytv.izytv.R
import app.model.*

open class ProgramPresenter(val hidePlayback: Boolean) : Presenter() {
    // Read when a click happens, not at bind time, so setting it after rows are bound still takes
    // effect; while it is null, clicks do nothing.
    var actionHandler: IntCallback? = null

    // Both formats are lateinit and must go through initFormats before any bind formats a date;
    // onCreateViewHolder does that before creating a holder.
    lateinit var dateFormat: DateFormat
    lateinit var timeFormat: DateFormat

    // Creates each format only once per presenter, so the locale and context seen on the first
    // call stay in use for all later rows. The date pattern is the locale's best layout for month
    // name plus day, such as "March 5" or "5 March".
    fun initFormats(context: Context) {
        if (!this::dateFormat.isInitialized) {
            dateFormat = SimpleDateFormat(
                android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMMd"),
                Locale.getDefault()
            )
        }
        if (!this::timeFormat.isInitialized) {
            timeFormat = android.text.format.DateFormat.getTimeFormat(context)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        initFormats(parent.context)
        return ProgramViewHolder(HeaderDetailsView(parent.context))
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        (viewHolder as? ProgramViewHolder)?.let { cardViewHolder ->
            (item as? EventDetailModel)?.let { itemModel ->
                val binding = cardViewHolder.cardView.binding

                binding.buttonMyList.visibility = if (itemModel.isMyListButtonVisible) View.VISIBLE else View.GONE
                binding.buttonMyList.state = itemModel.myListButtonState

                // Falls back to a generic label when the category has no name; visibility depends
                // only on the category id, so a nameless category still shows the button.
                binding.buttonOpenCategory.text = itemModel.event.categoryName
                    ?: binding.buttonOpenCategory.resources.getString(R.string.label_go_to_category_detail)
                binding.buttonOpenCategory.visibility =
                    if (itemModel.event.categoryId != null) View.VISIBLE else View.GONE

                binding.buttonPlay.state = itemModel.playButtonState
                // Play is hidden either when the presenter hides playback or when the model
                // reports the Empty action.
                binding.buttonPlay.visibility = if (!hidePlayback && itemModel.playButtonState != PlaybackAction.Empty.INSTANCE) View.VISIBLE else View.GONE
                binding.buttonPlayFromBeginning.visibility = run {
                    // Shown when playback is hidden or the event was partly watched, meaning
                    // followSeconds above zero; a null value counts as zero.
                    val shouldShow = hidePlayback || ((itemModel.event.followSeconds ?: 0) > 0)
                    if (shouldShow) View.VISIBLE else View.GONE
                }
                binding.buttonRecord.state = itemModel.recordButtonState
                binding.buttonRecord.visibility = if (itemModel.isRecordingAvailable) View.VISIBLE else View.GONE

                binding.imageViewChannelLogo.load(itemModel.channel.logoUrl.toImageUrl()) {
                }

                val posterWidth = itemModel.event.posterWidth?.toFloat()
                val posterHeight = itemModel.event.posterHeight?.toFloat()
                val posterFrameWidth: Int
                val posterFrameHeight: Int
                // A missing or non-positive height falls back to wrap-content sizing with
                // adjustViewBounds; otherwise the image fills a frame sized from the aspect ratio.
                // With a 300 px poster size, 200x300 gives ratio 0.667 and a 200x300 frame, while
                // 1600x900 gives ratio 1.778 and a 300x169 frame.
                if (posterWidth == null || posterHeight == null || posterHeight <= 0) {
                    binding.imageViewPoster.adjustViewBounds = true
                    binding.imageViewPoster.layoutParams = binding.imageViewPoster.layoutParams.apply {
                        width = WRAP_CONTENT
                        height = WRAP_CONTENT
                    }
                    posterFrameWidth = WRAP_CONTENT
                    posterFrameHeight = WRAP_CONTENT
                } else {
                    val ratio = posterWidth / posterHeight
                    binding.imageViewPoster.adjustViewBounds = false
                    binding.imageViewPoster.layoutParams = binding.imageViewPoster.layoutParams.apply {
                        width = MATCH_PARENT
                        height = MATCH_PARENT
                    }
                    val posterSize = binding.posterFrame.resources.getDimensionPixelSize(R.dimen.detail_poster_size)
                    // The longer side of the poster takes the full poster size
                    posterFrameWidth = if (ratio < 1f) (posterSize * ratio).roundToInt() else posterSize
                    posterFrameHeight = if (ratio > 1f) (posterSize / ratio).roundToInt() else posterSize
                }
                binding.posterFrame.layoutParams = binding.posterFrame.layoutParams.apply {
                    width = posterFrameWidth
                    height = posterFrameHeight
                }

                binding.imageViewPoster.load(itemModel.event.posterUrl?.toPosterUrl()) {
                    placeholder(R.drawable.ic_advert_placeholder)
                }

                binding.imageViewImdb.visibility = if (itemModel.event.imdbRating != null) View.VISIBLE else View.GONE
                binding.imageViewRating.load(itemModel.ratingImage?.toImageUrl()) {
                }
                binding.imageViewRating.visibility = if (itemModel.ratingImage != null) View.VISIBLE else View.GONE

                // Duration is in whole seconds to match followSeconds. A 3600 s event with
                // followSeconds 900 yields progress 25; a non-positive duration or no progress
                // gives 0, which also keeps the division away from zero.
                val duration = TimeUnit.MILLISECONDS.toSeconds(itemModel.event.endTime.time - itemModel.event.startTime.time)
                val watchingProgress = itemModel.event.followSeconds
                val progress = if (duration > 0 && watchingProgress != null && watchingProgress > 0) {
                    (watchingProgress.toFloat() / duration * 100).roundToInt()
                } else {
                    0
                }
                binding.progressBarFollowProgress.progress = progress
                // The bar is hidden when nothing has been watched or when playback is hidden.
                binding.progressBarFollowProgress.visibility = if (hidePlayback || (watchingProgress ?: 0) <= 0) View.GONE else View.VISIBLE

                // Produces "<day label>, <start time> <to label> <end time>", where
                // DateLabelFormatter builds the day label using the month-day format.
                binding.textViewDate.text = binding.textViewDate.context.run {
                    val dateString = DateLabelFormatter.formatDayLabel(this, dateFormat, itemModel.event.startTime)
                    "%s, %s %s %s".format(
                        dateString,
                        timeFormat.format(itemModel.event.startTime),
                        getString(R.string.label_to),
                        timeFormat.format(itemModel.event.endTime))
                }

                binding.textViewDescription.text = itemModel.event.description

                binding.textViewFollowLeft.text = binding.textViewFollowLeft.context.run {
                    // Uses the same inputs as the progress bar: 3600 s with 900 watched leaves
                    // 2700 s, which TimeUnit truncates to 45 minutes; otherwise the text is null.
                    if (duration > 0 && watchingProgress != null && watchingProgress > 0) {
                        "%d %s".format(
                            TimeUnit.SECONDS.toMinutes(duration - watchingProgress),
                            getString(R.string.label_minutes_left))
                    } else {
                        null
                    }
                }
                binding.textViewFollowLeft.hideIfEmpty()

                // One decimal place, so a rating of 8 becomes "8.0/10"; the decimal separator
                // follows the default locale.
                binding.textViewImdb.text = itemModel.event.imdbRating?.let { "%.1f/10".format(it) }
                binding.textViewImdb.hideIfEmpty()

                // Joins up to four parts with a bullet: episode title plus the parenthesised
                // original title (blank originals left out), then genre, country and certificate,
                // for example "Pilot (Origin) • Drama • FR • 12".
                binding.textViewSubtitle.text = ArrayList<String>().apply {
                    val nameAndOriginal = ArrayList<String>().apply {
                        addIfNotNull(itemModel.event.episodeTitle)
                        addIfNotNull(
                            if (itemModel.event.originalTitle.isNullOrBlank()) null
                            else "(%s)".format(itemModel.event.originalTitle)
                        )
                    }.joinToString(separator = " ")
                    addIfNotNull(nameAndOriginal)
                    addIfNotNull(itemModel.event.genre)
                    addIfNotNull(itemModel.event.country)
                    addIfNotNull(itemModel.event.certificate)
                }.joinToString(separator = " \u2022 ")
                binding.textViewSubtitle.hideIfEmpty()

                binding.textViewTitle.text = itemModel.event.title

                // Every listener is replaced on each bind and forwards a view id, so the handler
                // maps ids to actions.
                binding.buttonOpenCategory.setOnClickListener {
                    actionHandler?.invoke(it.id)
                }

                binding.buttonPlay.setOnClickListener {
                    // Play clicks are dropped while playback is hidden, in addition to the button
                    // being gone.
                    if (!hidePlayback) {
                        actionHandler?.invoke(it.id)
                    }
                }

                binding.buttonPlayFromBeginning.setOnClickListener {
                    actionHandler?.invoke(it.id)
                }

                binding.buttonRecord.setOnClickListener {
                    actionHandler?.invoke(binding.buttonRecord.id)
                }

                binding.buttonMyList.setOnClickListener {
                    actionHandler?.invoke(binding.buttonMyList.id)
                }
            }
        }
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
    }

    // The buy button is hidden once when the holder is created; binding never touches it, so it
    // stays hidden for every item shown in this holder.
    open class ProgramViewHolder(val cardView: HeaderDetailsView) : Presenter.ViewHolder(cardView) {
        init {
            cardView.binding.buttonBuy.visibility = View.GONE
        }
    }
}
