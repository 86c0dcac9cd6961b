package app.fragments

import android.net.Uri
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import timber.log.Timber

/**
 * Follows the stream of the [VodPlayerFragment]'s player state and either asks for the
 * profile PIN or hands the stream to the playback fragment.
 */
internal class VodPlayerBindUiJob2 (
    private val fragment: VodPlayerFragment,

){
    suspend fun run() {
        fragment.playerViewModel.state
            .map { it.stream }
            .distinctUntilChanged()
            .collect { stream ->
                Timber.d("stream: %s", stream)
                if (stream != null) {
                    // Posted to the playback view so the task runs on its thread; nothing is
                    // posted while that view is null.
                    fragment.playbackFragment.view?.post(PlaybackTimeoutTask(
                        fragment, 1
                    ))
                }
                // A null stream falls to the else branch and clears the playback stream and
                // playerSetupDone.
                if (stream != null && stream.isPinProtected) {
                    // A protected stream only continues through the PIN screen when the profile has a PIN
                    if (fragment.profileProvider.current()?.pin != null) {
                        // Re-read so the navigation uses a non-null profile; the PIN route
                        // receives it as URI-encoded JSON.
                        val profile = fragment.profileProvider.current()
                        if (profile != null) {
                            fragment.navController.navigate("pin?profile=${Uri.encode(profile.toJson())}")
                        } else {
                            Timber.w("UserManager.profile is null")
                        }
                    }
                } else {
                    fragment.playbackFragment.updateStream(stream)
                    // Stays false while a protected stream waits for the PIN, since this branch is
                    // skipped.
                    fragment.playerSetupDone = stream != null
                    if (stream != null) {
                        fragment.inactivityTimer.cancelAndReset()
                    }
                }
            }

    }
}
