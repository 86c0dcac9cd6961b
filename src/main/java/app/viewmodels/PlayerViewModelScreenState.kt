/*
 * Read-only extension properties that give PlayerViewModel.State the names the recording player
 * screen reads. Most forward one field. date and startTime both read the recording's start. The
 * visibility and playing flags are the constant false. A null recording or channel gives null for
 * each field derived from it, so the screen must handle nulls until the recording has loaded.
 */
package app.viewmodels

import java.util.Date

// recplayer: the names the recording player screen reads from PlayerViewModel.State, derived from
// what the state holds.

/** The vendor's playback inactivity timeout in milliseconds; zero or less means none. */
val PlayerViewModel.State.playbackTimeout: Long get() = playbackInactivityTimeout

/** Loading shows as the progress bar. */
val PlayerViewModel.State.isLoading: Boolean get() = isProgressBarVisible

/** The recording's title, shown in the controls. */
val PlayerViewModel.State.nowAiringTitle: String? get() = recording?.title

/** The recording's channel name, shown in the controls. */
val PlayerViewModel.State.infoChannelName: String? get() = channel?.name

/** The day the recording was made. */
val PlayerViewModel.State.date: Date? get() = recording?.start

/** The recording's start time. */
val PlayerViewModel.State.startTime: Date? get() = recording?.start

/** The recording's end time. */
val PlayerViewModel.State.endTime: Date? get() = recording?.end

/**
 * The state holds no controls, delete-confirmation, info-dialog or program-search flags: the
 * screen's collectors of these see them off, so the controls follow the user's keys alone.
 */
val PlayerViewModel.State.isControlsVisible: Boolean get() = false
val PlayerViewModel.State.isConfirmDeleteVisible: Boolean get() = false
val PlayerViewModel.State.isControlsInfoDialogVisible: Boolean get() = false
val PlayerViewModel.State.isProgramSearchVisible: Boolean get() = false

/**
 * The state does not track playing; the inactivity timeout is thus not dropped when playback
 * starts, only rescheduled when the timeout changes or a key is pressed.
 */
val PlayerViewModel.State.isPlaying: Boolean get() = false
