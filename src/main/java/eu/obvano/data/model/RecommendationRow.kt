package eu.obvano.data.model

import app.model.ProgramImage
import app.model.ProgramType as RecommendationRowStyle
import com.squareup.moshi.JsonClass

/**
 * An absent type becomes ProgramImage.Unknown(null), but an explicit JSON null still gives a null
 * type.
 */
@JsonClass(generateAdapter = true)
data class RecommendationRow(
    val data: List<Recommendation>? = null,
    val focus: Int? = null,
    val id: Long,
    val style: RecommendationRowStyle = RecommendationRowStyle.Normal,
    val title: String? = null,
    val type: ProgramImage? = ProgramImage.Unknown(null),
)
