/*
 * Reacts to each distinct stream in the player state. A non-null stream brings up the playback
 * controls. A PIN-protected stream leads to the PIN screen, which gets the current profile as
 * URL-encoded JSON. Any other value, null included, goes to the playback fragment and sets
 * playbackPending.
 */
package app.fragments

import android.net.Uri
import eu.obvano.data.model.Profile
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import timber.log.Timber
import org.koin.android.ext.android.get
import com.squareup.moshi.Moshi as JsonAdapterRegistry

internal suspend fun RecordingPlayerUiCollector(fragment: RecordingPlayerFragment) {
    fragment.playerViewModel.state
        .map { it.stream }
        .distinctUntilChanged()
        .collect { stream ->
            Timber.d("stream: $stream")

            if (stream != null) {
                // Posting runs showControls on the view's message queue, and nothing is shown
                // while the view is null.
                fragment.playbackFragment.view?.post {
                    fragment.playbackFragment.showControls()
                }
            }

            // Pin-protected streams are only played after the profile PIN has been entered
            if (stream != null && stream.isPinProtected) {
                val profile = fragment.profileProvider.current()
                // A protected stream whose profile is missing or has no PIN goes no further and
                // never reaches the playback fragment.
                if (profile?.pin != null) {
                    val currentProfile = fragment.profileProvider.current()
                    if (currentProfile != null) {
                        val profileAdapter = fragment.get<JsonAdapterRegistry>().adapter(Profile::class.java)
                        // Encoding lets the JSON pass safely as a query value.
                        val uri = Uri.encode(profileAdapter.toJson(currentProfile))
                        fragment.navController.navigate("pin?profile=$uri")
                    } else {
                        Timber.w("UserManager.profile is null")
                    }
                }
            } else {
                // A null stream clears the fragment's stream and clears playbackPending, without a
                // reset.
                fragment.playbackFragment.stream = stream
                fragment.playbackPending = stream != null
                if (stream != null) {
                    fragment.playerController.cancelAndReset()
                }
            }
        }
}
