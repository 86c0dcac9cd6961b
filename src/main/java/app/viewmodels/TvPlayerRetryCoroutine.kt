/*
 * Re-emits the playback view model's stored last zap PlayerAction for a retry. When it is null, it
 * logs an error instead of emitting.
 */
package app.viewmodels

import app.viewmodels.PlaybackViewModel as TvPlayerViewModel

import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector

suspend fun TvPlayerViewModel.retryLastZap(
    collector: FlowCollector<TvPlayerViewModel.PlayerAction>
) {
    val action = getState().lastZap
    action?.let {
        collector.emit(it)
    } ?: run {
        Timber.e("Last zap retry requested but last zap is null")
    }
}
