/*
 * Reacts to each stream value of a TV player. A non-null stream clears the one-time guide hint and
 * shows the controls overlay. An unprotected stream, or null, goes straight to the playback
 * fragment. A PIN-protected stream is withheld: the back stack is popped to "empty" and, when the
 * profile has a PIN, a pin screen opens with the profile as URL-encoded JSON.
 */
package app.fragments

import app.fragments.PlaybackFragment as TvPlaybackFragment
import android.net.Uri
import eu.obvano.data.model.Stream
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import com.squareup.moshi.Moshi as JsonAdapterRegistry
import eu.obvano.data.model.Profile
import org.koin.core.context.GlobalContext

/**
 * Hands a new stream to the playback fragment, or asks for the profile PIN
 * when the stream is PIN protected.
 */
internal class StreamCollector(
    private val self: TvPlayerFragment,
    private val playbackFragment: TvPlaybackFragment,
) : FlowCollector<Stream?> {

    override suspend fun emit(value: Stream?) {
        val stream: Stream? = value
        val logger = Timber.Forest
        logger.d("stream: %s", stream)

        if (stream != null) {
            if (self.showTvGuideHint) {
                self.showTvGuideHint = false
                val container = playbackFragment.view
                // Posting defers the overlay to the view's message queue. Without a view nothing
                // is shown, but the flag is still cleared.
                container?.post { playbackFragment.showControlsOverlay(true) }
            }
        }

        val pinProtected = if (stream != null) {
            stream.isPinProtected
        } else {
            false
        }

        if (!pinProtected) {
            playbackFragment.setStream(stream)
            // pinChecked is true only for a non-null unprotected stream; null clears it.
            self.pinChecked = stream != null
            if (stream != null) {
                val controller = self.playbackController
                controller.cancelAndReset()
            }
            return
        }

        val nav = self.navController
        nav.popBackStack("empty", false)

        val profile = self.userManager.profile
        if (profile?.pin != null) {
            // The profile is read again. If it became null in between, only a warning is logged
            // and no navigation happens.
            val current = self.userManager.profile
            if (current != null) {
                val registry = GlobalContext.get().get<JsonAdapterRegistry>()
                val adapter = registry.adapter(Profile::class.java)
                val profileJson = adapter.toJson(current)
                val encoded = Uri.encode(profileJson)
                nav.navigate("pin?profile=$encoded")
            } else {
                logger.w("UserManager.profile is null")
            }
        }
    }
}
