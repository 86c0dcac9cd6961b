/*
 * Writes each received playback error into the overlay's error text and may schedule the playback
 * controller; a null error never schedules it.
 */
package app.fragments

import app.errors.ErrorMessages
import timber.log.Timber
import eu.obvano.data.network.exceptions.MwException
import kotlinx.coroutines.flow.FlowCollector
import mg.izytv.izytv.R

class TvPlayerErrorCollector(
    private val overlayFragment: PlaybackFragment,
    private val fragment: TvPlayerFragment,
) : FlowCollector<Throwable?> {
    override suspend fun emit(value: Throwable?) {
        Timber.d("error: %s", value)

        // A null error clears the text through the safe call. Otherwise the text is the message
        // from ErrorMessages, or the generic string when that returns null.
        overlayFragment.errorTextView.text =
            value?.run {
                ErrorMessages.messageFor(this, fragment.requireContext(), true)
                    ?: fragment.resources.getString(R.string.message_something_went_wrong)
            }

        // Unauthorized channels are not handed to the playback controller.
        if (value != null && value !is MwException.ChannelUnauthorized) {
            fragment.playbackController.schedule()
        }
    }
}
