package app.home

import eu.obvano.data.model.RecommendationRow

/** One row of the category detail screen: the category's header, then its recommendation rows. */
sealed class ContentItem {
    /** The header with the category, its my-list button and rating image. */
    data class CategoryDetailItem(val detail: CategoryDetailModel) : ContentItem()

    /** One recommendation row of the category. */
    data class Row(val row: RecommendationRow) : ContentItem()
}
