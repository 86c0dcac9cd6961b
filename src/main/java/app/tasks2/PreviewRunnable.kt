/*
 * A Runnable posted for a selected card. When it runs, it checks that the holder still has a
 * loader and a player, then launches the stream load on a main-thread scope.
 */
package app.tasks2

import app.detail.HomeCardModelImagePresenterWithPreview
import app.detail.loadPreviewStream
import app.tv.cards.HomeCardView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Starts the image card's preview once the card has stayed selected: loads the preview stream on
 * the main thread and hands it to the shared player. Does nothing once the card was unbound,
 * since unbind clears the holder's loader and player. The kind number is the one the presenter
 * passes.
 */
class PreviewRunnable(
    private val holder: HomeCardModelImagePresenterWithPreview.PreviewViewHolder,
    private val cardView: HomeCardView,
    val kind: Int,
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // A loader of any other type counts as absent, so the run ends quietly.
        val loader = holder.previewVolumeFunction as? (suspend () -> Any?) ?: return
        val player = holder.player ?: return
        // The job is stored in previewJob so the holder can cancel the load. The scope is new on
        // each run and tied to no lifecycle.
        holder.previewJob = CoroutineScope(Dispatchers.Main).launch {
            loadPreviewStream(loader, holder, cardView, player)
        }
    }
}
