package eu.obvano.data.model

import com.squareup.moshi.Json

/**
 * A recommendation category with its rows (`public/recommendationEngine/getCategory`), shown on
 * the category detail screen. Read through moshi-kotlin's reflective adapter.
 */
data class CategoryWithRecommendations(
    @Json(name = "category") val category: Category,
    @Json(name = "recommendations") val recommendations: List<RecommendationRow> = emptyList(),
) {
    /** Same list as [recommendations], under the name the detail screen reads. */
    val rows: List<RecommendationRow>
        get() = recommendations
}
