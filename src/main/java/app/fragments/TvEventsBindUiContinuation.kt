/*
 * Renders event cards in the events fragment. A new list passes only when its revision differs
 * from the previous one, whatever its contents.
 */
package app.fragments

import eu.obvano.tv.fragments.TvEventsFragment
import kotlinx.coroutines.flow.distinctUntilChangedBy

internal suspend fun TvEventsFragment.bindTvEvents() {
    getViewModel().state
        .let(::TvEventsFlow)
        .distinctUntilChangedBy(TvEventsListExtractor::map)
        .collect(TvEventsCollector(this))
}
