/*
 * Turns a middleware recommendation row into the home row model the screens show, and models the
 * entries of a rows screen.
 */
package app.home

import eu.obvano.data.model.RecommendationRow

/** The home row model of a middleware row: its cards (no my list state), focus, id, style, type and title. */
fun RecommendationRow.toHomeRowModel(): HomeRowModel =
    HomeRowModel(data.orEmpty().map { HomeCardMapper.toHomeCardModel(it, null, this) }, focus, id, style, type, title)

/** Same as [toHomeRowModel], under the name the recordings screen's view model uses. */
fun RecommendationRow.toRowModel(): HomeRowModel = toHomeRowModel()

/** A row of a rows screen: one item on its own (the recordings report) or a row of cards. */
sealed class HomeRowItem {
    data class Item(val value: Any) : HomeRowItem()

    data class Model(val model: HomeRowModel) : HomeRowItem()
}
