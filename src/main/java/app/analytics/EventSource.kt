/*
 * Gives the TV guide its logged event, EventDetailEvent; @JvmField lets Java read it as a plain
 * static field.
 */
package app.analytics

import app.auth.AnalyticsEvent

/** The selection type a screen reports when it opens content; the guide opens an event's detail. */
object EventSource {
    @JvmField
    val TvGuide: AnalyticsEvent = AnalyticsEvent.EventDetailEvent
}
