/*
 * Turns an UpdateEventWithDate request into an UpdateEventWithChannelIdAndDate action with the
 * current channel's id and the same date; with no current channel it only logs.
 */
package app.viewmodels

import app.viewmodels.PlaybackViewModel as TvPlayerViewModel

import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<TvPlayerViewModel.PlayerAction>.channelUpdate(
    viewModel: TvPlayerViewModel, action: TvPlayerViewModel.PlayerAction.UpdateEventWithDate
) {
    val channelId = viewModel.getState().channel?.id
    if (channelId != null) {
        emit(
            TvPlayerViewModel.PlayerAction.UpdateEventWithChannelIdAndDate(channelId, action.date)
        )
    } else {
        Timber.d("Event update requested but current channel is null")
    }
}
