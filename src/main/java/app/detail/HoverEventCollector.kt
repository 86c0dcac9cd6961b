/*
 * Writes one current-event value onto the hover card. A null clears the three texts and hides the
 * rating and progress views. An event fills the title and description, builds a subtitle from the
 * episode fields and the time range, and sets the elapsed-time progress. If the event has a rating
 * id, it launches a second collection in the view holder's lifecycle scope, which
 * RatingImageCollector finishes. The presenter's dateFormat and timeFormat are read here, so the
 * presenter must already have created a holder.
 */
package app.detail

import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.leanback.widget.Presenter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.binding.HoverCardBinding
import app.model.Event
import app.tvui.formatDayLabel
import app.util.addIfNotNull
import app.util.updateVisibilityFromText
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import mg.izytv.izytv.R

class HoverEventCollector(
    private val binding: HoverCardBinding,
    private val presenter: HomeCardModelChannelHoverPresenter,
    private val viewHolder: Presenter.ViewHolder
) : FlowCollector<Event?> {
    override suspend fun emit(value: Event?) {
        when (value) {
            null -> {
                binding.imageViewRating.visibility = GONE
                binding.progressBarEventProgress.visibility = GONE
                binding.textViewDescription.text = null
                binding.textViewTitle.text = null
                binding.textViewSubtitle.text = null
            }
            else -> {
                // INVISIBLE keeps the rating's layout space while a rating may still load.
                // RatingImageCollector later switches the view to VISIBLE or GONE.
                binding.imageViewRating.visibility = INVISIBLE
                // Elapsed part of the event, in percent
                binding.progressBarEventProgress.progress =
                    ((1 - (value.end.time - System.currentTimeMillis()).toDouble() / (value.end.time - value.start.time)) * 100).roundToInt()
                // For a start of 10:00, an end of 11:00 and a current time of 10:15, 45 of 60
                // minutes remain, so progress is (1 - 0.75) * 100 = 25. A current time before the
                // start gives a value below 0, and one after the end gives a value above 100.
                binding.progressBarEventProgress.visibility = VISIBLE
                binding.textViewDescription.text = value.description
                binding.textViewTitle.text = value.title
                // The first part joins the subtitle and the "(episode)" text with a space. The
                // second part is the day label, the start time, the localized "to" label and the
                // end time. The two parts are joined with " • ", so subtitle "Pilot" with episode
                // "2" gives "Pilot (2) • <day>, <start> <to> <end>".
                binding.textViewSubtitle.text = binding.root.context.run {
                    val parts = mutableListOf<String>()
                    parts.addIfNotNull(
                        mutableListOf<String>().apply {
                            addIfNotNull(value.subtitle)
                            addIfNotNull(value.episode?.let { "($it)" })
                        }.joinToString(" ")
                    )
                    parts.addIfNotNull(
                        String.format(
                            "%s, %s %s %s",
                            formatDayLabel(presenter.dateFormat, value.start),
                            presenter.timeFormat.format(value.start),
                            getString(R.string.label_to),
                            presenter.timeFormat.format(value.end)
                        )
                    )
                    parts.joinToString(" • ")
                }
                // Runs after the text is set, so the visibility follows the new subtitle.
                binding.textViewSubtitle.updateVisibilityFromText()
                // Without a ratingId, the rating view stays INVISIBLE. This coroutine is not
                // stored in bindJob, and each event carrying a rating id starts another one. The
                // cast requires the holder passed in to be a LifecycleOwner.
                value.ratingId?.let { ratingId ->
                    (viewHolder as LifecycleOwner).lifecycleScope.launchWhenStarted {
                        presenter.ratingProvider.getRating(ratingId)
                            .catch { emit(null) }
                            .collect(RatingImageCollector(binding))
                    }
                }
            }
        }
    }
}
