/*
 * Renders player errors for a recording player fragment. Each emitted throwable, or null, becomes
 * the text of the playback fragment's error view. Non-null errors other than an unauthorized
 * channel also trigger the player controller's schedule call.
 */
package app.fragments

import android.widget.TextView
import app.formatError
import app.tvui.PlayerController
import eu.obvano.data.network.exceptions.MwException
import kotlinx.coroutines.flow.FlowCollector
import mg.izytv.izytv.R

/**
 * Writes the error message into the playback error view and, unless the
 * channel is unauthorized, schedules the player controller.
 */
internal class ErrorTextCollector(
    private val fragment: RecordingPlayerFragment,
) : FlowCollector<Throwable?> {

    override suspend fun emit(value: Throwable?) {
        val textView: TextView = fragment.playbackFragment.errorTextView

        // A null error clears the text. A non-null error whose formatted message is null falls
        // back to the generic string resource.
        val errorString: String? = if (value == null) {
            null
        } else {
            val message = formatError(value, fragment.requireContext(), true)
            message ?: fragment.resources.getString(R.string.message_something_went_wrong)
        }
        textView.text = errorString

        if (value != null) {
            val isUnauthorized = value is MwException.ChannelUnauthorized
            if (!isUnauthorized) {
                val controller: PlayerController = fragment.playerController
                controller.schedule()
            }
        }
    }
}
