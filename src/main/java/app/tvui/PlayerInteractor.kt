package app.tvui

import java.util.Date

/**
 * What the overlays of a player (channel list, next items, details opened inside the player) ask
 * the player to play. Each player zaps within itself for its own kind of content and hands the other
 * kinds to their own player route, replacing itself on the main back stack.
 */
interface PlayerInteractor {
    /** Live channel [channelId], from [date] when given (timeshift), else live. */
    fun playTv(channelId: Long, date: Date? = null, ignoreFollow: Boolean = false)

    /** Recording [recordingId]; [ignoreFollow] starts it from the beginning. */
    fun playRecording(recordingId: Long, ignoreFollow: Boolean = false)

    /** VOD [vodId]; [ignoreFollow] starts it from the beginning. */
    fun playVod(vodId: Long, ignoreFollow: Boolean = false)

    /** YouTube video [videoId] of recommendation [itemId], titled [title]. */
    fun playYoutube(itemId: Long, videoId: String?, title: String?)

    /** [playYoutube] under the name the click dispatchers call (ItemClickListener2, ItemClickHandler). */
    fun playYoutubeVideo(videoId: Long, youtubeId: String?, title: String?) = playYoutube(videoId, youtubeId, title)

    /** An operator's message asks for the inactivity timeout (the live player). */
    fun scheduleTimeout(timeoutMs: Long) {}
}
