/*
 * Logs each received flag and applies it to the playback fragment's PIN placeholder view: true
 * shows the view, and false sets it GONE so it takes no layout space.
 */
package app.fragments

import android.view.View
import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector

class RecordingPlayerPinVisibilityCollector(
    private val fragment: RecordingPlayerFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        Timber.d("isContentPinProtectedPlaceholderViewVisible: %b", value)
        fragment.playbackFragment.contentPinProtectedPlaceholderView.visibility =
            if (value) View.VISIBLE else View.GONE
    }
}
