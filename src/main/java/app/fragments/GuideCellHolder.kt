/*
 * A cell whose guideAdapter is null has nothing to open; otherwise bindingAdapterPosition indexes
 * into that adapter.
 */
package app.fragments

import app.tvguide.GuideAdapter

/**
 * A TV guide cell as [DispatchingClickListener] (kind 5) opens it: [guideAdapter] is set only on
 * clickable (event) cells, [bindingAdapterPosition] is the cell's flat position in that adapter.
 */
interface GuideCellHolder {
    val guideAdapter: GuideAdapter?
    val bindingAdapterPosition: Int
}
