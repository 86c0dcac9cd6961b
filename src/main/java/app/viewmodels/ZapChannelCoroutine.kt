/*
 * Looks up the channel with the requested number and emits a Zap action for its id, or logs an
 * error and emits nothing when no channel has that number.
 */
package app.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import app.repository.findWithNumber

internal suspend fun FlowCollector<PlaybackViewModel.PlayerAction>.zapChannelCoroutine(
    viewModel: PlaybackViewModel, action: PlaybackViewModel.PlayerAction.ZapToChannelWithNumber
) {
    val channel = viewModel.channelRepository.findWithNumber(action.number)

    if (channel != null) emit(PlaybackViewModel.PlayerAction.Zap(channel.channelId))
    else Timber.e(
        "Zapping to channel with number ${action.number} requested but is null"
    )
}
