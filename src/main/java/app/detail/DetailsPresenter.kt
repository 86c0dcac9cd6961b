/*
 * Renders a program's detail header for a Leanback screen, turning a CardModelUpdater item into
 * the HeaderDetailsView's buttons, poster, logo, rating images, date line, progress and text.
 * onCreateViewHolder first prepares the shared date and time formats, then wraps a new
 * HeaderDetailsView in a DetailViewHolder. onBindViewHolder reads both formats, derives sizes and
 * percentages from the program's times and poster size, and wires each button to actionListener.
 * The isPreview flag, fixed at construction, hides playing, recording and progress controls and
 * always shows play-from-beginning.
 */
package app.detail

import android.content.Context
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.leanback.widget.Presenter
import app.fragments.ImageBinder
import app.fragments.ImageLoaderHelper
import app.home.CardModelUpdater
import app.image.ImageRequestBuilder
import app.detail.RecordingHeaderActions as MutationType
import app.model.PlaybackAction
import app.model.MyListButtonState
import app.detail.PlayStates as PlayStateFactory
import app.tv.cards.HeaderDetailsView
import app.tvui.DateLabelFormatter
import app.tvui.IntCallback
import app.util.ListHelper
import app.util.StringUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import mg.izytv.izytv.R

/**
 * Open so subclasses can change binding. A single instance's isPreview applies to every row it
 * binds.
 */
open
class DetailsPresenter(val isPreview: Boolean) : Presenter() {

    /**
     * Read when a click happens, not when binding, so replacing or clearing it later affects views
     * that are already bound. While it is null, clicks do nothing.
     */
    @JvmField
    var actionListener: IntCallback? = null
    /**
     * Both formats are created lazily by ensureDateFormats and reused for every bind. Binding
     * before that runs throws UninitializedPropertyAccessException.
     */
    lateinit var dateFormat: DateFormat
    lateinit var timeFormat: DateFormat

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        ensureDateFormats(parent.context)
        val cardView = HeaderDetailsView(parent.context)
        return DetailViewHolder(cardView)
    }

    /**
     * Each format is created only once per presenter, so a locale or 12/24-hour setting change
     * does not show until a new presenter exists. The "MMMMd" skeleton yields a full month name
     * and day in the locale's own order. getTimeFormat follows the device's 12/24-hour setting.
     */
    fun ensureDateFormats(context: Context) {
        if (!::dateFormat.isInitialized) {
            val pattern = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMMd")
            dateFormat = SimpleDateFormat(pattern, Locale.getDefault())
        }
        if (!::timeFormat.isInitialized) {
            timeFormat = android.text.format.DateFormat.getTimeFormat(context)
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // Other holder or item types are skipped without any change, so the view keeps whatever it
        // showed before.
        if (viewHolder !is DetailViewHolder || item !is CardModelUpdater) return
        val binding = viewHolder.cardView.binding
        val program = item.details

        binding.buttonMyList.isVisible = item.showMyList
        binding.buttonMyList.state = item.myListState
        binding.buttonOpenCategory.text = program.categoryName
        binding.buttonOpenCategory.isVisible = program.categoryId != null
        val playState = if (program.isCurrent) {
            // Watched fraction, for example 1800 s watched of a 3600 s slot gives 0.5. It is null
            // when watchedSeconds is null.
            val progress = program.watchedSeconds?.toFloat()?.div(
                TimeUnit.MILLISECONDS.toSeconds(program.endTime.time - program.startTime.time)
            )
            PlayStateFactory.create(progress)
        } else PlaybackAction.Empty.INSTANCE
        binding.buttonPlay.state = playState
        // Play appears only for a program airing now and never in preview. Play-from-beginning
        // appears in preview or once anything has been watched.
        binding.buttonPlay.isVisible = !isPreview && program.isCurrent
        binding.buttonPlayFromBeginning.isVisible = isPreview || (program.watchedSeconds ?: 0) > 0
        binding.buttonRecord.state = item.recordState
        binding.buttonRecord.isVisible =
            !isPreview && item.recordState != MutationType.UnavailableForRecording
        binding.imageViewChannelLogo.apply {
            ImageBinder.bindImage(
                ImageRequestBuilder(context).apply {
                    url = StringUtils.toImageUrl(item.channel.logoUrl)
                },
                this,
                ImageLoaderHelper.load(this, "fun ImageView.load(\n    \u2026ri, imageLoader, builder)"),
            )
        }
        binding.posterFrame.apply {
            val width = program.posterWidth?.toFloat()
            val height = program.posterHeight?.toFloat()
            // With a missing size or a height of zero or less, no aspect ratio exists. The frame
            // and image then wrap the content and the image keeps its own bounds.
            val (w, h) = if (width == null || height == null || height <= 0) {
                binding.imageViewPoster.adjustViewBounds = true
                binding.imageViewPoster.updateLayoutParams {
                    this.width = WRAP_CONTENT
                    this.height = WRAP_CONTENT
                }
                WRAP_CONTENT to WRAP_CONTENT
            } else {
                binding.imageViewPoster.adjustViewBounds = false
                binding.imageViewPoster.updateLayoutParams {
                    this.width = MATCH_PARENT
                    this.height = MATCH_PARENT
                }
                // The longer side takes the dimen size. With size 300, a 2:3 portrait (ar 0.667)
                // becomes 200x300, and a 16:9 landscape (ar 1.778) becomes 300x169.
                val ar = width / height
                val size = binding.posterFrame.resources.getDimensionPixelSize(R.dimen.detail_poster_size)
                when {
                    ar < 1 -> (size * ar).roundToInt() to size
                    ar > 1 -> size to (size / ar).roundToInt()
                    else -> size to size
                }
            }
            updateLayoutParams {
                this.width = w
                this.height = h
            }
        }
        binding.imageViewPoster.apply {
            val posterUrl = program.posterUrl?.let { StringUtils.toPosterUrl(it) }
            val imageLoader = ImageLoaderHelper.load(this, "fun ImageView.load(\n    \u2026ri, imageLoader, builder)")
            imageLoader.enqueue(
                ImageRequestBuilder(context).apply {
                    url = posterUrl
                    target(binding.imageViewPoster)
                    placeholder(R.drawable.ic_advert_placeholder)
                }.build()
            )
        }
        binding.imageViewImdb.isVisible = program.imdbRating != null
        binding.imageViewRating.apply {
            ImageBinder.bindImage(
                ImageRequestBuilder(context).apply {
                    url = item.ratingUrl?.let { StringUtils.toImageUrl(it) }
                },
                this,
                ImageLoaderHelper.load(this, "fun ImageView.load(\n    \u2026ri, imageLoader, builder)"),
            )
            isVisible = item.ratingUrl != null
        }
        val duration = program.endTime.time - program.startTime.time
        val durationSeconds = TimeUnit.MILLISECONDS.toSeconds(duration)
        // Percentage for the progress bar, for example 900 of 3600 s gives 25. It falls back to 0
        // for an empty or negative slot, or when nothing has been watched, which also avoids
        // dividing by zero.
        val progress = if (durationSeconds <= 0 || (program.watchedSeconds ?: 0) <= 0)
            0
        else (program.watchedSeconds!!.toFloat() / durationSeconds * 100).roundToInt()
        binding.progressBarFollowProgress.progress = progress
        binding.progressBarFollowProgress.isVisible =
            !isPreview && (program.watchedSeconds ?: 0) > 0
        // The date line is the day label, start time, the localized "to" label and end time. An
        // expiry label follows after a bullet.
        binding.textViewDate.text = binding.textViewDate.context.let { context ->
            ArrayList<Any>().apply {
                ListHelper.add(
                    this,
                    "%s, %s %s %s".format(
                        DateLabelFormatter.formatDayLabel(context, dateFormat, program.startTime),
                        timeFormat.format(program.startTime),
                        context.getString(R.string.label_to),
                        timeFormat.format(program.endTime),
                    )
                )
                ListHelper.add(this, program.expiry?.let { DateLabelFormatter.formatExpiryLabel(context, it) })
            }.joinToString(" • ")
        }
        binding.textViewTitle.text = program.title
        binding.textViewFollowLeft.text = if (!isPreview) {
            binding.textViewFollowLeft.context.let { context ->
                val duration = program.endTime.time - program.startTime.time
                val durationSeconds = TimeUnit.MILLISECONDS.toSeconds(duration)
                // Minutes left are truncated, so 3600 − 930 = 2670 s shows 44. The text is null in
                // the same cases where the percentage is 0.
                if (durationSeconds <= 0 || (program.watchedSeconds ?: 0) <= 0) null
                else "%d %s".format(
                    TimeUnit.SECONDS.toMinutes(durationSeconds - program.watchedSeconds!!),
                    context.getString(R.string.label_minutes_left),
                )
            }
        } else null
        StringUtils.hideIfEmpty(binding.textViewFollowLeft)
        // Uses the default locale, so 8.0 may show as "8,0/10" where a comma is the decimal
        // separator.
        binding.textViewImdb.text = program.imdbRating?.let { "%.1f/10".format(it) }
        StringUtils.hideIfEmpty(binding.textViewImdb)
        // Season/episode and the bracketed original title are joined by a space into one part.
        // That part is then joined with year, genre and rating by bullets.
        binding.textViewSubtitle.text = ArrayList<Any>().apply {
            ListHelper.add(
                this,
                ArrayList<Any>().apply {
                    ListHelper.add(this, program.seasonEpisode)
                    ListHelper.add(
                        this,
                        if (program.originalTitle.isNullOrBlank()) null
                        else "(%s)".format(program.originalTitle),
                    )
                }.joinToString(" ")
            )
            ListHelper.add(this, program.year)
            ListHelper.add(this, program.genre)
            ListHelper.add(this, program.rating)
        }.joinToString(" • ")
        StringUtils.hideIfEmpty(binding.textViewSubtitle)
        binding.textViewDescription.text = program.description
        // Listeners are reassigned on every bind, so a recycled view always reports the current
        // item's actions.
        binding.buttonOpenCategory.setOnClickListener { view ->
            actionListener?.invoke(MutationType.OpenCategory, view.id)
        }
        binding.buttonPlay.setOnClickListener { view ->
            actionListener?.invoke(MutationType.PlayTv, view.id)
        }
        binding.buttonPlayFromBeginning.setOnClickListener {
            actionListener?.invoke(MutationType.WatchBeginning, it.id)
        }
        // Sends the button's state at click time, so the same button can stand for different
        // record actions.
        binding.buttonRecord.setOnClickListener { view ->
            actionListener?.invoke(binding.buttonRecord.state, view.id)
        }
        // Add and Remove both pass only the view id. Any other state ignores the click.
        binding.buttonMyList.setOnClickListener { view ->
            when (binding.buttonMyList.state) {
                MyListButtonState.Add -> actionListener?.invoke(view.id)
                MyListButtonState.Remove -> actionListener?.invoke(view.id)
                else -> Unit
            }
        }
    }

    /**
     * Nothing is released on unbind. Listeners and image requests stay until the next bind
     * replaces them.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}

    open
    class DetailViewHolder(
        val cardView: HeaderDetailsView,
    ) : ViewHolder(cardView) {
        /**
         * The buy button is hidden once per holder, and onBindViewHolder never shows it again.
         */
        init {
            cardView.binding.buttonBuy.isVisible = false
        }
    }

    // recdetail: set by the recording screen from its view model (which gives no replay flag yet);
    // the header does not read it.
    var hasReplay: Boolean = false
}
