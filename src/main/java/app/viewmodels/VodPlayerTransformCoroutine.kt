package app.viewmodels

import app.viewmodels.VodDetailStore as VodPlayerViewModel

import app.viewmodels.VodDetailStore.Action
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun VodPlayerViewModel.transformAction(collector: FlowCollector<Action>) {
    val vod = state.vod
    // Without a current VOD there is nothing to zap to, so nothing is emitted.
    if (vod == null) {
        timber.log.Timber.w("Zapping to beginning of current VOD requested but current VOD is null")
        return
    }

    // Restarts the same VOD from its beginning: ignoreFollow drops the stream's follow position.
    collector.emit(Action.Zap(vod.id, ignoreFollow = true))
}
