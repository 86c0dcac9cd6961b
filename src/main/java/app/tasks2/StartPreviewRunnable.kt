/*
 * Reads the holder's loader and player when it runs, not when it is constructed, so a change in
 * between is seen. It starts the preview in a fresh MainScope and keeps the returned job in
 * loadJob, where the holder can cancel it.
 */
package app.tasks2

import app.detail.RecordingPreviewPresenter
import app.detail.startRecordingPreview
import app.tv.cards.HeaderDetailsView
import kotlinx.coroutines.MainScope

/**
 * Starts the recording header's preview once it has kept the focus: loads the preview stream on
 * the main thread and plays it in the header. Does nothing once the header was unbound, since
 * unbind clears the holder's loader and player.
 */
class StartPreviewRunnable(
    private val holder: RecordingPreviewPresenter.PreviewViewHolder,
    private val cardView: HeaderDetailsView,
) : Runnable {
    override fun run() {
        val loader = holder.previewLoader ?: return
        val player = holder.previewPlayer ?: return
        holder.loadJob = MainScope().startRecordingPreview(loader, holder, cardView, player)
    }
}
