/*
 * Replays the current channel: it turns a ZapToSameChannel action into a Zap carrying the channel
 * id from the playback state, along with the action's date and forceUnicast flag.
 */
package app.viewmodels

import kotlinx.coroutines.flow.FlowCollector

class ZapSameChannelTransformer(
    private val viewModel: PlaybackViewModel,
    private val action: PlaybackViewModel.PlayerAction
) {
    public suspend fun transform(
        collector: FlowCollector<PlaybackViewModel.PlayerAction>
    ) {
        // If no channel is set, nothing is emitted downstream and only a debug line is logged.
        viewModel.getState().channel?.let {
            collector.emit(
                PlaybackViewModel.PlayerAction.Zap(
                    it.id,
                    (action as PlaybackViewModel.PlayerAction.ZapToSameChannel).date,
                    action.forceUnicast
                )
            )
        } ?: timber.log.Timber.d("Zapping to same channel requested but channel is null")
    }
}
