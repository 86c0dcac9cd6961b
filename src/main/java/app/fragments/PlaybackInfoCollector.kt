package app.fragments

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import mg.izytv.izytv.R
import app.tvui.DateLabelFormatter
import app.detail.endTime
import app.detail.startTime
import app.model.Recording

/**
 * Collects the RecordingPlayerFragment state, maps it to the recording, sets the event id and
 * recording id on the nested playback fragment, and sets the subtitle from the recording info
 * (or null).
 */
class PlaybackInfoCollector(private val fragment: RecordingPlayerFragment) {
    suspend operator fun invoke() {
        fragment.playerViewModel.state
            .map { it.recording }
            .distinctUntilChanged()
            .collect { recording ->
                fragment.playbackFragment.currentEventId = recording?.eventId
                fragment.playbackFragment.heartbeatViewModel.recordingId = recording?.recordingId
                // Example shape: "Title • <day label>, 20:00 <to> 21:00", with both times in
                // timeFormat.
                val subtitle = recording?.let {
                    "${it.title} • ${DateLabelFormatter.formatDayLabel(fragment.requireContext(), fragment.dateFormat, it.startTime)}, " +
                        "${fragment.timeFormat.format(it.startTime)} ${fragment.getString(R.string.label_to)} ${fragment.timeFormat.format(it.endTime)}"
                }
                // Passing null clears any subtitle left from a previous recording.
                fragment.playbackFragment.playerAdapter.setSubtitle(subtitle)
            }
    }
}

/** The recording's own id, the one the heartbeat reports. */
private val Recording.recordingId: Long get() = id
