/*
 * Transport-control glue over YouTubePlayerAdapter. It forwards play-state changes and completion
 * to the hosting BasePlayerFragment, which it reaches through PlayerGlueHost.
 */
package youtube

import android.content.Context
import androidx.leanback.media.PlaybackTransportControlGlue
import app.player.YouTubePlayerAdapter

/**
 * Leanback transport controls over the YouTube player adapter. Besides the controls row, it tells
 * the hosting playback fragment (through [PlayerGlueHost]) when playback starts or pauses, and its
 * controls listener when the video has played to its end.
 */
class YouTubePlaybackGlue(context: Context, adapter: YouTubePlayerAdapter) :
    PlaybackTransportControlGlue<YouTubePlayerAdapter>(context, adapter) {

    /**
     * The fragment is resolved on every access. With no host, or a host of another type, it is
     * null, and the overrides below then only run the superclass behaviour.
     */
    private val fragment get() = (host as? PlayerGlueHost)?.fragment

    override fun onPlayStateChanged() {
        super.onPlayStateChanged()
        val fragment = fragment ?: return
        fragment.playerControlsListener?.onPlayingChanged(isPlaying)
        fragment.onPlaybackPaused(!isPlaying)
    }

    override fun onPlayCompleted() {
        super.onPlayCompleted()
        fragment?.playerControlsListener?.onCompleted()
    }
}
