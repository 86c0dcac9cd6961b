/*
 * Keeps the host's PIN-protected placeholder in step with the player state. Each distinct flag
 * change sets the placeholder's visibility. When it is shown, its message depends on whether the
 * current profile has a PIN.
 */
package app.fragments

import android.widget.TextView
import androidx.core.view.isVisible
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import mg.izytv.izytv.R
import timber.log.Timber

class TvPlayerPinJob(
    private val playerFragment: TvPlayerFragment,
    private val host: PlaybackFragment
) {
    suspend operator fun invoke() {
        playerFragment.viewModel.state.map {
            it.isContentPinProtectedPlaceholderViewVisible
        }.distinctUntilChanged().collect { isContentPinProtectedPlaceholderViewVisible ->
            Timber.d(
                "isContentPinProtectedPlaceholderViewVisible: %b",
                isContentPinProtectedPlaceholderViewVisible
            )
            host.contentPinProtectedPlaceholder().apply {
                isVisible = isContentPinProtectedPlaceholderViewVisible
            }

            if (isContentPinProtectedPlaceholderViewVisible) {
                // The placeholder is looked up again. If the view has no textViewMessage child,
                // the safe call skips setting the text.
                val message = host.contentPinProtectedPlaceholder().findViewById<TextView>(R.id.textViewMessage)
                // A profile with a PIN gets the protected-channel message. A missing profile or a
                // null PIN gets the create-PIN prompt.
                message?.setText(if (playerFragment.profileProvider.current()?.pin != null) R
                    .string.message_pin_protected_channel else R.string.message_create_pin_to_watch_channel)
            }
        }
    }
}
