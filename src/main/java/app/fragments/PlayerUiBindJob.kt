/*
 * Reacts to changes of the current event in the player view model's state and pushes each one to
 * the playback info screen. For each event it builds a title line, gives the player the start time
 * and duration, updates the adapter's end time, and broadcasts the event id locally. A null event
 * clears the title, start time and duration, and broadcasts id 0. bind suspends while collecting,
 * so it has to run in a coroutine that lives as long as these views.
 */
package app.fragments

import app.fragments.PlaybackFragment as TvPlaybackFragment
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.tvui.DateLabelFormatter
import app.flows.FlowBuilders
import kotlinx.coroutines.flow.map
import timber.log.Timber
import mg.izytv.izytv.R
import player.SurfaceController as StreamType

class PlayerUiBindJob(
    private val fragment: TvPlayerFragment,
    private val infoFragment: TvPlaybackFragment
) {
    suspend fun bind() {
        FlowBuilders.distinctUntilChanged(
            fragment.viewModel.state
                .map { it.event }
        )
            .collect { currentEvent ->
                Timber.d("currentEvent: %s", currentEvent)

                // A null event gives a null title. Otherwise the line reads "<title> • <day
                // label>, <start> <label_to> <end>", where the day label and both times come from
                // the fragment's own formatters.
                val title = currentEvent?.let { event ->
                    "%s \u2022 %s, %s %s %s".format(
                        event.title,
                        DateLabelFormatter.formatDayLabel(
                            fragment.requireContext(),
                            fragment.dateFormat,
                            event.startTime
                        ),
                        fragment.timeFormat.format(event.startTime),
                        fragment.getString(R.string.label_to),
                        fragment.timeFormat.format(event.endTime)
                    )
                }
                infoFragment.playbackAdapter.setTitle(title)
                infoFragment.player.setStartTime(currentEvent?.startTime)

                // Copying endTime into a local lets the null check smart-cast it before
                // subtracting.
                val endTime = currentEvent?.endTime
                infoFragment.player.setDuration(
                    if (currentEvent != null && endTime != null) {
                        // The difference of the epoch values is in milliseconds, so a 20:00 to
                        // 21:30 event gives 5,400,000.
                        endTime.time - currentEvent.startTime.time
                    } else {
                        null
                    }
                )

                infoFragment.heartbeater.currentEventDuration = if (fragment.viewModel.currentState().stream?.type == StreamType.Live) {
                    currentEvent?.duration
                } else {
                    currentEvent?.id
                }

                // The end time is set before update(), so the refresh already uses the new event's
                // end.
                infoFragment.playbackAdapter.apply {
                    currentEventEnd = currentEvent?.endTime
                    update()
                }

                val intent = Intent("notification.event_changed").apply {
                    // An id of 0 is broadcast when there is no current event.
                    putExtra("eventId", currentEvent?.id ?: 0L)
                }
                LocalBroadcastManager.getInstance(fragment.requireContext()).sendBroadcast(intent)
            }
    }
}
