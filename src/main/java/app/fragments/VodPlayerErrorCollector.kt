/*
 * Logs each player error, shows its message in the playback fragment, and starts the inactivity
 * timer for any non-null error except ChannelUnauthorized.
 */
package app.fragments

import app.errors.ScreenErrorMessages as ErrorMessages
import timber.log.Timber
import eu.obvano.data.network.exceptions.MwException
import kotlinx.coroutines.flow.FlowCollector
import mg.izytv.izytv.R

class VodPlayerErrorCollector(
    private val fragment: VodPlayerFragment
) : FlowCollector<Throwable?> {
    override suspend fun emit(value: Throwable?) {
        Timber.e("error: %s", value)
        // Null clears the text. An error with no mapped message falls back to a generic one.
        fragment.playbackFragment.errorTextView.text = value?.let { throwable ->
            ErrorMessages.getMessage(throwable, fragment.requireContext())
                    ?: fragment.resources.getString(R.string.message_something_went_wrong)
        }

        // The timer isn't scheduled when the error is cleared or when the channel is unauthorized.
        if (value !is MwException.ChannelUnauthorized && value != null) {
            fragment.inactivityTimer.schedule()
        }
    }
}
