/*
 * Finds the channel that comes before the player's current channel and emits a Zap action for it.
 * The lookup runs on the channel repository's I/O dispatcher. A missing current channel or no
 * earlier channel is only logged, and nothing is emitted.
 */
package app.viewmodels

import app.viewmodels.PlaybackViewModel as TvPlayerViewModel

import timber.log.Timber
import app.repository.findPreviousChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

suspend fun FlowCollector<TvPlayerViewModel.PlayerAction>.zapToPreviousChannel(viewModel: TvPlayerViewModel) {
    val currentStateChannel = viewModel.state.channel
    // The safe call also covers a channel with a null id, so the id used below is non-null.
    if (currentStateChannel?.id == null) {
        Timber.w("Zapping to previous channel requested but current channel is null")
        return
    }
    val previousChannel = withContext(viewModel.channelRepository.ioDispatcher) {
        viewModel.channelRepository.findPreviousChannel(currentStateChannel.id)
    }
    // A null result from the lookup ends the call with only a warning.
    if (previousChannel != null) {
        emit(TvPlayerViewModel.PlayerAction.Zap(channelId = previousChannel.id))
    } else {
        Timber.w("Zapping to previous channel requested but previous channel is null")
    }
}
