/*
 * Every method has an empty default body, so an implementer overrides only what it needs. Several
 * methods differ only by name, such as onEnded, onPlaybackEnded, onPlaybackCompleted and
 * onCompleted. Each is a separate method, so overriding one does not catch calls made to another.
 */
package app.tvui

/**
 * What a player screen hears from its playback fragment (BasePlayerFragment.playerControlsListener):
 * view creation, buffering, errors, overlay and playback state. The screens know it as
 * PlayerControlsListener, PlayerListener, PlaybackListener and PlayerCallbacks; each overrides only
 * the calls it cares for, the rest do nothing.
 */
interface PlayerControlsListener {
    fun onViewCreated() {}
    fun onBufferingStateChanged(isBuffering: Boolean) {}
    fun onError(errorCode: Int, errorMessage: CharSequence?) {}
    fun onPlaybackStopped() {}
    fun onPlayerVisibleChanged(isVisible: Boolean) {}
    fun onPlaybackEvent() {}
    fun show() {}
    fun hide() {}
    fun onPlayingChanged(isPlaying: Boolean) {}
    fun onOverlayVisibilityChanged(isVisible: Boolean) {}
    fun onPlayingStateChanged(isPlaying: Boolean) {}
    fun onIsPlayingChanged(isPlaying: Boolean) {}
    fun onPlayWhenReadyChanged(playWhenReady: Boolean) {}
    fun onPrepared() {}
    fun onPlaybackPrepared() {}
    fun onPlaybackStarted() {}
    fun onPlaybackPaused() {}
    fun onPlaybackResumed() {}
    fun onPlaybackEnded() {}
    fun onPlaybackCompleted() {}
    fun onEnded() {}
    fun onPlaybackEmpty() {}
    fun onPlaybackReset() {}
    fun onSeekStarted() {}
    fun onSeekFinished() {}
    fun onMuteChanged(isMute: Boolean) {}
    // youtube: the YouTube player screen's events (from YouTubePlaybackGlue and its playback fragment)
    fun onCompleted() {}
    fun onBufferingChanged(isBuffering: Boolean) {}
    /**
     * This overloads onPlaybackPaused() with a Boolean parameter. The two are separate methods, so
     * overriding one does not catch calls to the other.
     */
    fun onPlaybackPaused(paused: Boolean) {}
    fun onStopped() {}
}
