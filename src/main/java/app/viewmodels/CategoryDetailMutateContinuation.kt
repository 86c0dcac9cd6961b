/*
 * Loads one category together with its recommendation rows and turns them into the screen's item
 * list, sending each stage out as an effect. `ClearData` always goes out first. The category fetch
 * runs on the repository's IO dispatcher. The age-rating lookup and the my-list check then fill a
 * single `CategoryDetailModel`. On success, one `SetData` carries the header followed by the rows;
 * if any step throws, `SetError` carries the exception instead.
 */
package app.viewmodels

import app.home.CategoryDetailModel
import app.home.ContentItem
import app.model.MyListButtonState
import app.viewmodels.CategoryDetailViewModel.CategoryDetailEffect
import eu.obvano.data.model.RecommendationType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal suspend inline fun CategoryDetailViewModel.mutate(collector: FlowCollector<CategoryDetailEffect>) {
    // Emitted before any loading, so earlier content is cleared even when the load later fails.
    collector.emit(CategoryDetailEffect.ClearData)
    try {
        val categoryWithRecs = withContext(recsRepository.ioDispatcher) {
            GetCategoryCoroutine(recsRepository, categoryId)
        }
        // The rating lookup runs only when both `recommendation` and its `rating` are non-null;
        // otherwise `ageRating` stays null.
        val contentRating = categoryWithRecs.category.recommendation?.rating?.let {
            ratingRepository.findWithAge(it)
        }

        val isInMyList = recsRepository.isInMyList(categoryId, RecommendationType.Category)

        val categoryModel = CategoryDetailModel(
            category = categoryWithRecs.category,
            isReminderEnabled = isReminderEnabled,
            myListButtonState = if (isInMyList) MyListButtonState.Remove else MyListButtonState.Add,
            ageRating = contentRating?.ageRating
        )
        val contentItems = categoryWithRecs.rows.map { ContentItem.Row(it) }
        // The detail header is always the first element, so a category with two rows yields three
        // items.
        val categoryContent = listOf(ContentItem.CategoryDetail(categoryModel)) + contentItems
        collector.emit(CategoryDetailEffect.SetData(categoryContent))
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        collector.emit(CategoryDetailEffect.SetError(throwable))
    }
}
