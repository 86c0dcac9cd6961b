/*
 * Builds the home rows from the repository's homepage. Each card gets its own My List lookup, so
 * one row costs one lookup per card, and a row whose data is null gets no cards. The set and unset
 * wrappers return rows rebuilt from scratch after the change.
 */
package app.viewmodels

import app.home.HomeCardMapper
import app.home.HomeRowModel
import app.repository.RecommendationRepository
import app.repository.getHomepage
import eu.obvano.data.model.RecommendationType

/** The home rows: the homepage rows with their cards, each card carrying its My List (reminder) entry. */
suspend fun RecommendationRepository.getRows(): List<HomeRowModel> = getHomepage().map { row ->
    HomeRowModel(row.data.orEmpty().map { HomeCardMapper.toHomeCardModel(it, findMyListItem(it.id, it.type), row) },
        row.focus, row.id, row.style, row.type, row.title)
}

/** Sets a reminder on an item (My List with a 10-minute reminder, as the home row mutation adds it), then reloads the rows. */
suspend fun RecommendationRepository.setReminder(itemId: Long, itemType: RecommendationType, rowId: Long?): List<HomeRowModel> {
    // The add finishes before getRows runs, so the reload reads My List after the change.
    addToMyList(itemId, 10, itemType)
    return getRows()
}

/** Removes an item's reminder (its My List entry), then reloads the rows. */
suspend fun RecommendationRepository.unsetReminder(itemId: Long, itemType: RecommendationType, rowId: Long?): List<HomeRowModel> {
    // The remove finishes before getRows runs, so the rebuilt rows no longer show the entry.
    removeFromMyList(itemId, itemType)
    return getRows()
}
