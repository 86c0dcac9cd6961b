/*
 * Defines a closed set of analytics event kinds, each a singleton carrying a fixed snake_case
 * name. Callers use the objects directly and read eventName when recording an event, and sealing
 * lets a when over them be exhaustive.
 */
package app.auth

sealed class AnalyticsEvent(@JvmField val eventName: String) {
    object VodPlaybackEvent : AnalyticsEvent("vod_playback")
    object RecordingPlaybackEvent : AnalyticsEvent("recording_playback")
    object EventPlaybackEvent : AnalyticsEvent("event_playback")
    object ChannelPlaybackEvent : AnalyticsEvent("channel_playback")
    object YoutubePlaybackEvent : AnalyticsEvent("youtube_playback")
    object PornhubPlaybackEvent : AnalyticsEvent("pornhub_playback")
    object XvideosPlaybackEvent : AnalyticsEvent("xvideos_playback")

    object VodDetailEvent : AnalyticsEvent("vod_detail")
    object CategoryDetailEvent : AnalyticsEvent("category_detail")
    object GenreDetailEvent : AnalyticsEvent("genre_detail")
    object RecordingDetailEvent : AnalyticsEvent("recording_detail")
    object EventDetailEvent : AnalyticsEvent("event_detail")
    object ImageDetailEvent : AnalyticsEvent("image_detail")
    object WebDetailEvent : AnalyticsEvent("web_detail")

    object AppLaunchEvent : AnalyticsEvent("app_launch")
}
