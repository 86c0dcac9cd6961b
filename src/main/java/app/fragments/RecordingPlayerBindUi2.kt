package app.fragments

import kotlinx.coroutines.flow.distinctUntilChanged

/*
 * Shows the current playback error of the recording player.
 */
internal suspend fun bindRecordingPlayerUi(fragment: RecordingPlayerFragment): Unit {
    // Only a change of error reaches the view, so repeated states with the same error do not
    // reschedule the player controller.
    val transformed = ThrowableFlow(fragment.viewModel.state).distinctUntilChanged()

    val collector = ErrorTextCollector(fragment)
    transformed.collect(collector)
}
