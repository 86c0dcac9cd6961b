/*
 * Keys deduplication on the revision alone, so an equal list with a new revision is still
 * resubmitted.
 */
package app.fragments

import app.home.EventCardModel
import app.tvui.Revisioned

object TvEventsListExtractor {
    fun map(s: Revisioned<List<EventCardModel>>) = s.revision
}
