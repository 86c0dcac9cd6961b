/*
 * Each constant pairs a place a clicked recommendation can open with the AnalyticsEvent logged for
 * it, and @JvmField exposes event to Java as a field. Player destinations log playback events and
 * detail screens log detail events.
 */
package app.analytics

import app.auth.AnalyticsEvent

/** Where a clicked recommendation is opened, with the selection type that is logged for it. */
enum class PlayDestination(@JvmField val event: AnalyticsEvent) {
    ChannelPlayer(AnalyticsEvent.ChannelPlaybackEvent),
    VodPlayer(AnalyticsEvent.VodPlaybackEvent),
    RecordingPlayer(AnalyticsEvent.RecordingPlaybackEvent),
    VodDetail(AnalyticsEvent.VodDetailEvent),
    EventDetail(AnalyticsEvent.EventDetailEvent),
    CategoryDetail(AnalyticsEvent.CategoryDetailEvent),
    RecordingDetail(AnalyticsEvent.RecordingDetailEvent),
    Youtube(AnalyticsEvent.YoutubePlaybackEvent),
    Pornhub(AnalyticsEvent.PornhubPlaybackEvent),
    XVideos(AnalyticsEvent.XvideosPlaybackEvent),
}
