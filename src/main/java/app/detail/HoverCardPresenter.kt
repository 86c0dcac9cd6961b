/*
 * Fills a hover card from a HomeCardModel: title, channel logo, a bullet-joined subtitle line, the
 * description, and a content-rating icon that is loaded asynchronously. Each ViewHolder is its own
 * LifecycleOwner. Binding moves it to STARTED and unbinding moves it back to CREATED, so the
 * rating lookup in its lifecycleScope only collects while the card is bound. The date and time
 * formatters are created on the first onCreateViewHolder and are shared by every holder of this
 * presenter, so binding depends on a holder having been created first.
 */
package app.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.leanback.widget.Presenter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import app.binding.HoverCardHomeBinding
import app.collections.addIfNotNull
import app.home.HomeCardModel
import app.tvui.DateLabelFormatter
import app.tvui.RatingRepositoryHolder
import app.util.goneIfEmpty
import app.util.toImageUrl
import coil.load
import mg.izytv.izytv.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

class HoverCardPresenter(
    private val ratingProvider: RatingRepositoryHolder,
) : Presenter() {

    /**
     * Uses the locale's best pattern for month plus day, built once with the default locale in
     * effect at first creation.
     */
    private lateinit var dateFormat: DateFormat
    private lateinit var timeFormat: DateFormat

    override fun onBindViewHolder(
        viewHolder: Presenter.ViewHolder,
        item: Any?,
    ) {
        // Holders from other presenters and items of other types are ignored, and the view is left
        // as it was.
        if (viewHolder !is ViewHolder || item !is HomeCardModel) return
        // Moving to STARTED is what lets the launchWhenStarted block below run.
        viewHolder.lifecycleRegistry.currentState = Lifecycle.State.STARTED
        with(viewHolder.binding) {
            titleText.text = item.title
            channelLogo.load(item.channelLogo?.toImageUrl())
            channelLogo.isVisible = item.channelLogo != null

            // The line is built from up to five parts joined with " • ", e.g. subtitle "News",
            // episode "E2" and channel "One" give "News (E2) • One" followed by any time, expiry
            // or remaining-time parts.
            subtitleText.apply {
                text =
                    context.run {
                        mutableListOf<String>().apply {
                            addIfNotNull(
                                mutableListOf<String>().apply {
                                    addIfNotNull(item.subtitle)
                                    addIfNotNull(item.episode?.let { "($it)" })
                                }.joinToString(" "),
                            )
                            addIfNotNull(item.channelName)
                            // Copying start and end into locals lets the null checks below
                            // smart-cast them.
                            val start = item.start
                            val end = item.end
                            addIfNotNull(
                                if (start != null && end != null) {
                                    "%s, %s %s %s".format(DateLabelFormatter.formatDayLabel(this@run, dateFormat, start), timeFormat.format(start), getString(R.string.label_to), timeFormat.format(end))
                                } else {
                                    null
                                },
                            )
                            addIfNotNull(item.expiration?.let { DateLabelFormatter.formatExpiryLabel(this@run, it) })
                            val duration = item.duration
                            val follow = item.follow
                            addIfNotNull(
                                if (duration != null && duration > 0L && follow != null && follow > 0) {
                                    "%d %s".format(TimeUnit.SECONDS.toMinutes(duration - follow), getString(R.string.label_minutes_left))
                                } else {
                                    null
                                },
                            )
                        }.joinToString(" \u2022 ")
                    }
                goneIfEmpty()
            }

            descriptionText.apply {
                text = item.description
                goneIfEmpty()
            }
            // This reads subtitleText.isVisible, so it must run after the subtitle has been set up
            // above.
            subtitleContainer.isVisible =
                item.channelLogo != null || subtitleText.isVisible
            // The icon is hidden and any previous lookup is cancelled first, so a rating from the
            // previously bound item cannot appear on this one.
            ratingIcon.isVisible = false
            viewHolder.ratingJob?.cancel()
            viewHolder.ratingJob = null
            item.rating?.let { rating ->
                // The rating lookup is cancelled when the holder is unbound or bound to another item.
                viewHolder.ratingJob = viewHolder.lifecycleScope.launchWhenStarted {
                    ratingProvider.getRating(rating)
                        .catch {
                            // A failing lookup emits null, which hides the icon instead of ending
                            // the coroutine with an error.
                            emit(null)
                        }.collect { contentRating ->
                            ratingIcon.load(contentRating?.imageUrl?.toImageUrl())
                            ratingIcon.isVisible = contentRating != null
                        }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        // The view is inflated without attaching it to the parent; the caller adds it.
        val binding =
            HoverCardHomeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
        // Both formatters are created only once per presenter instance.
        if (!::dateFormat.isInitialized) {
            dateFormat =
                SimpleDateFormat(
                    android.text.format.DateFormat.getBestDateTimePattern(
                        Locale.getDefault(),
                        "MMMMd",
                    ),
                    Locale.getDefault(),
                )
        }
        if (!::timeFormat.isInitialized) {
            // Follows the 12/24-hour setting of the first parent's context.
            timeFormat =
                android.text.format.DateFormat.getTimeFormat(parent.context)
        }
        return ViewHolder(binding)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        if (viewHolder is ViewHolder) {
            viewHolder.ratingJob?.cancel()
            viewHolder.ratingJob = null
            // Returning to CREATED stops launchWhenStarted work for any job launched later, until
            // the next bind.
            viewHolder.lifecycleRegistry.currentState = Lifecycle.State.CREATED
        }
    }

    /**
     * A card holder that owns a LifecycleRegistry, so coroutines launched in its lifecycleScope
     * follow the bind and unbind cycle.
     */
    class ViewHolder(
        val binding: HoverCardHomeBinding,
    ) : Presenter.ViewHolder(binding.root),
        LifecycleOwner {
        val lifecycleRegistry = LifecycleRegistry(this)
        var ratingJob: Job? = null

        init {
            // Starts in CREATED, so launchWhenStarted blocks wait until the first bind.
            lifecycleRegistry.currentState = Lifecycle.State.CREATED
        }

        override val lifecycle: Lifecycle get() = lifecycleRegistry
    }
}
