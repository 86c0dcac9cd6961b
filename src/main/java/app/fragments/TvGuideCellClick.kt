package app.fragments

import app.home.EventCardModel
import app.tvguide.GuideAdapter
import eu.obvano.tv.views.TvGuideRecyclerView

// guide: what DispatchingClickListener (kind 5) reads from a clicked cell's adapter.

/** The guide screen the adapter shows in (it sets itself as the adapter's host). */
internal val GuideAdapter.tvGuideFragment: TvGuideFragment? get() = host as? TvGuideFragment

/** Row and item of a flat adapter position. */
internal fun GuideAdapter.cellAt(position: Int): TvGuideRecyclerView.IndexPath = getIndexPath(position)

/** The event at a channel (0 = first loaded) and event index, or null. */
internal fun GuideAdapter.eventAt(channel: Int, event: Int): EventCardModel? = getEvent(channel, event)
