/*
 * A Runnable that sets only the grid's top padding, chosen from the first row's style, and leaves
 * the other three sides as they are.
 */
package app.fragments

import app.home.HomeRowModel
import app.model.ProgramType
import eu.obvano.tv.fragments.HomeFragment

/**
 * Runs once the home rows were committed: a list whose first row is full-width starts at the top
 * edge (no top padding); any other list, an empty one included, keeps the grid's own top padding.
 * The other three paddings are kept. The kind number is the one the rows collector passes.
 */
class HomeRowsTopPadding(
    private val rowsFragment: HomeFragment.RowsFragment,
    private val rows: List<HomeRowModel>,
    val kind: Int,
) : Runnable {
    override fun run() {
        // When there is no grid view yet, or none any more, there is nothing to pad.
        val grid = rowsFragment.verticalGridView ?: return
        // An empty list has no first row, so firstOrNull gives null and the default padding is
        // kept.
        val top = if (rows.firstOrNull()?.rowStyle == ProgramType.FullWidth) 0 else rowsFragment.defaultPaddingTop
        grid.setPadding(grid.paddingLeft, top, grid.paddingRight, grid.paddingBottom)
    }
}
