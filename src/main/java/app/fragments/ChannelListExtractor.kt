/*
 * Picks the row list out of a revisioned value, so deduplication compares the lists by equality
 * and not by revision.
 */
package app.fragments

import app.home.HomeRowModel
import app.tvui.Revisioned

object ChannelListExtractor {
    fun map(s: Revisioned<List<HomeRowModel>>) = s.value
}
