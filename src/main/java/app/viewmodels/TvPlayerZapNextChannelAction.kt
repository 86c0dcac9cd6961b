/*
 * Emits a zap to the channel after the player's current one, which it finds through the channel
 * repository's findNext on the repository's IO dispatcher. If there is no current channel, or
 * findNext returns null, it logs a debug line and emits nothing.
 */
package app.viewmodels

import app.viewmodels.PlaybackViewModel as TvPlayerViewModel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import timber.log.Timber
import app.repository.findNext

class TvPlayerZapNextChannelAction(private val viewModel: TvPlayerViewModel) {

    suspend operator fun invoke(collector: FlowCollector<TvPlayerViewModel.PlayerAction>) {
        val currentChannel = viewModel.state.channel
        if (currentChannel != null) {
            val nextChannel = withContext(viewModel.channelRepository.ioDispatcher) {
                viewModel.channelRepository.findNext(currentChannel.id)
            }
            if (nextChannel != null) {
                // Only the channel id is passed, so the other Zap arguments keep their defaults,
                // unlike the event zap, which sets a date and ignoreFollow.
                collector.emit(TvPlayerViewModel.PlayerAction.Zap(channelId = nextChannel.id))
            } else {
                Timber.d("Zapping to next channel requested but next channel is null")
            }
        } else {
            Timber.d("Zapping to next channel requested but current channel is null")
        }
    }
}
