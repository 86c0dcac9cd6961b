/*
 * Shows a channel home card as a hover card that displays the channel's current event. Each bind
 * sets the holder's own lifecycle to STARTED and launches a coroutine in the holder's lifecycle
 * scope. That coroutine collects the channel's current event into HoverEventCollector, and unbind
 * cancels it. The date and time formats are created on the first onCreateViewHolder and are read
 * by the collector, so a holder must be created before any bind.
 */
package app.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import app.binding.HoverCardBinding
import app.tvui.EventRepositoryHolder
import app.tvui.RatingRepositoryHolder
import app.home.HomeCardModel
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch

class HomeCardModelChannelHoverPresenter(
    private val currentEventProvider: EventRepositoryHolder,
    val ratingProvider: RatingRepositoryHolder
) : Presenter() {
    lateinit var dateFormat: DateFormat
    lateinit var timeFormat: DateFormat

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        // Both formats are shared by every holder of this presenter. The first call sets them from
        // that parent's context and the default locale, and later calls keep them. The "MMMMd"
        // skeleton gives the full month name and day in the locale's order.
        if (!::dateFormat.isInitialized) {
            dateFormat = SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMMd"), Locale.getDefault())
        }
        if (!::timeFormat.isInitialized) {
            timeFormat = android.text.format.DateFormat.getTimeFormat(parent.context)
        }
        return HomeCardViewHolder(
            HoverCardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // Other item types, and items without a channelId, are skipped. The holder keeps whatever
        // its views showed before.
        if (viewHolder is HomeCardViewHolder && item is HomeCardModel && item.channelId != null) {
            // STARTED lets launchWhenStarted run; onUnbindViewHolder cancels the collection and
            // drops back to CREATED, and the next bind launches a new one.
            viewHolder.lifecycleRegistry.currentState = Lifecycle.State.STARTED
            viewHolder.binding.apply {
                viewHolder.bindJob = viewHolder.lifecycleScope.launchWhenStarted {
                    // The current time is read once per bind. If the flow fails, catch emits one
                    // null, so the card is shown empty instead of the coroutine failing.
                    currentEventProvider.getCurrentEvent(item.channelId, Date())
                        .catch { emit(null) }
                        .collect(HoverEventCollector(this@apply, this@HomeCardModelChannelHoverPresenter, viewHolder))
                }
            }
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
        if (viewHolder is HomeCardViewHolder) {
            viewHolder.bindJob?.cancel()
            viewHolder.bindJob = null
            viewHolder.lifecycleRegistry.currentState = Lifecycle.State.CREATED
        }
    }

    /**
     * Each holder is its own LifecycleOwner, so its lifecycleScope and launchWhenStarted work are
     * tied to that holder's bind state rather than to the screen.
     */
    class HomeCardViewHolder(
        val binding: HoverCardBinding
    ) : Presenter.ViewHolder(binding.root),
        LifecycleOwner {
        val lifecycleRegistry = LifecycleRegistry(this)
        var bindJob: Job? = null

        init {
            // Starting at CREATED keeps launchWhenStarted blocks waiting until a bind moves the
            // holder to STARTED.
            lifecycleRegistry.currentState = Lifecycle.State.CREATED
        }

        override val lifecycle: Lifecycle get() = lifecycleRegistry
    }
}
